/*
 * Adapts a BapullerListFragment to AdapterView.OnItemClickListener. The constructor is private, so
 * instances come only from the static create factory. Each item click passes parent, view,
 * position and id unchanged to the fragment's onCategoryClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvonia.app.fendevo.page.bapuller.BapullerListFragment;

public final class BapullerListItemClickListener implements AdapterView.OnItemClickListener {
  private final BapullerListFragment fragment;

  private BapullerListItemClickListener(BapullerListFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(BapullerListFragment fragment) {
    return new BapullerListItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onCategoryClick(parent, view, position, id);
  }
}
