/*
 * Wraps the activity's showKeyboard in a Runnable. create stores the activity and the target view,
 * and run calls showKeyboard with that view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;

/**
 * Captures an activity and view so showKeyboard can run later, for example when posted to a
 * handler.
 */
public final class ShowKeyboardRunnable implements Runnable {
  private final FendevoFragmentActivity activity;

  /**
   * Passed to showKeyboard unchanged on every run.
   */
  private final View view;

  private ShowKeyboardRunnable(FendevoFragmentActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  public static Runnable create(FendevoFragmentActivity activity, View view) {
    return new ShowKeyboardRunnable(activity, view);
  }

  @Override
  public void run() {
    activity.showKeyboard(view);
  }
}
