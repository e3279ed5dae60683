/*
 * Adapts a BapullerListFragment to View.OnClickListener: create wraps the fragment, and each click
 * passes the clicked view to the fragment's clearSearch method.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.page.bapuller.BapullerListFragment;

public final class BapullerListClickListener implements View.OnClickListener {
  private final BapullerListFragment fragment;

  private BapullerListClickListener(BapullerListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BapullerListFragment fragment) {
    return new BapullerListClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.clearSearch(view);
  }
}
