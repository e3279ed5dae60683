/*
 * Built through create with a TutorFilterFragment. Each click passes the clicked view, not a
 * captured one, to that fragment's onTuteeListClick.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.tutor.filter.TutorFilterFragment;

/**
 * Click listener that forwards the clicked view to the fragment's onTuteeListClick handler.
 */
public final class TutorFilterTuteeListClickListener implements View.OnClickListener {
  /**
   * Final and set once; the fragment stays reachable for as long as this listener is held.
   */
  private final TutorFilterFragment fragment;

  private TutorFilterTuteeListClickListener(TutorFilterFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new instance typed as the plain OnClickListener interface.
   */
  public static View.OnClickListener create(TutorFilterFragment fragment) {
    return new TutorFilterTuteeListClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // The listener does no work itself; all behaviour lives in the fragment.
    fragment.onTuteeListClick(view);
  }
}
