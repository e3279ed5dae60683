/*
 * Adapts View.OnFocusChangeListener to IntroErrorDialogFragment.onPasswordFocusChanged.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.intro.error.IntroErrorDialogFragment;


/**
 * Focus listener that forwards every focus change on the view to the fragment's
 * onPasswordFocusChanged.
 */
public final class IntroErrorPasswordFocusListener implements View.OnFocusChangeListener {
  /**
   * Held strongly while the view keeps this listener.
   */
  private final IntroErrorDialogFragment fragment;

  private IntroErrorPasswordFocusListener(IntroErrorDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * New instance per call.
   */
  public static View.OnFocusChangeListener create(IntroErrorDialogFragment fragment) {
    return new IntroErrorPasswordFocusListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Runs both when focus is gained and when it is lost. hasFocus tells the two apart, so the
    // fragment must handle both.
    this.fragment.onPasswordFocusChanged(view, hasFocus);
  }
}
