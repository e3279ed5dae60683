/*
 * Click handler bound to one TutorFilterFragment that forwards each click, with its view, to the
 * fragment's onFilterClick.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.tutor.filter.TutorFilterFragment;

public final class TutorFilterActionClickListener implements View.OnClickListener {
  private final TutorFilterFragment fragment;

  private TutorFilterActionClickListener(TutorFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TutorFilterFragment fragment) {
    return new TutorFilterActionClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // The fragment is held strongly for as long as this listener is referenced.
    fragment.onFilterClick(view);
  }
}
