/*
 * Click handler bound to one TutorFilterFragment that forwards each click, with the clicked view,
 * to the fragment's resetFilter.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.tutor.filter.TutorFilterFragment;

public final class TutorFilterClearClickListener implements View.OnClickListener {
  private final TutorFilterFragment fragment;

  private TutorFilterClearClickListener(TutorFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(TutorFilterFragment fragment) {
    return new TutorFilterClearClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // No state is kept here; every click resets through the fragment again.
    fragment.resetFilter(view);
  }
}
