/*
 * Adapts View.OnFocusChangeListener to IntroLoginDialogFragment.onPasswordFocusChanged.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.intro.login.IntroLoginDialogFragment;


/**
 * Focus listener that forwards every focus change on the view to the fragment's
 * onPasswordFocusChanged.
 */
public final class IntroLoginPasswordFocusListener implements View.OnFocusChangeListener {
  /**
   * Held strongly while the view keeps this listener.
   */
  private final IntroLoginDialogFragment fragment;

  private IntroLoginPasswordFocusListener(IntroLoginDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * New instance per call.
   */
  public static View.OnFocusChangeListener create(IntroLoginDialogFragment fragment) {
    return new IntroLoginPasswordFocusListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Runs both when focus is gained and when it is lost. hasFocus tells the two apart, so the
    // fragment must handle both.
    this.fragment.onPasswordFocusChanged(view, hasFocus);
  }
}
