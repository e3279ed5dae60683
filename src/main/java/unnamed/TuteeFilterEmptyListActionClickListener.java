/*
 * Click callback that calls onEmptyListActionClick on the fragment stored by create and passes it
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.tutee.filter.TuteeFilterFragment;


/**
 * Click listener for the empty-list action in the tutee filter fragment; the view is forwarded
 * unchanged.
 */
public final class TuteeFilterEmptyListActionClickListener implements View.OnClickListener {
  /**
   * Held strongly, so the fragment stays reachable for as long as a view keeps this listener.
   */
  private final TuteeFilterFragment fragment;

  private TuteeFilterEmptyListActionClickListener(TuteeFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TuteeFilterFragment fragment) {
    return new TuteeFilterEmptyListActionClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    this.fragment.onEmptyListActionClick(view);
  }
}
