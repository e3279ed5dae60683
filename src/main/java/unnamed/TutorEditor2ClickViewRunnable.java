/*
 * Holds one view and, when run, passes it to the static TutorEditor2Fragment.clickView, so no
 * fragment instance is referenced. Instances come only from create, since the constructor is
 * private.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor2Fragment;


/**
 * Runnable that hands the captured view to the fragment's static clickView when run; the view is
 * fixed at creation.
 */
public final class TutorEditor2ClickViewRunnable implements Runnable {
  private final View view;

  private TutorEditor2ClickViewRunnable(View view) {
    this.view = view;
  }

  public static Runnable create(View view) {
    return new TutorEditor2ClickViewRunnable(view);
  }

  @Override
  public void run() {
    TutorEditor2Fragment.clickView(this.view);
  }
}
