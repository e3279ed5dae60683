package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.intro.error.IntroErrorDialogFragment;


/**
 * Focus listener that forwards every focus change on the view to the fragment's
 * onPasswordFocusChanged.
 */
public final class IntroErrorFocusListener implements View.OnFocusChangeListener {
  private final IntroErrorDialogFragment fragment;

  private IntroErrorFocusListener(IntroErrorDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(IntroErrorDialogFragment fragment) {
    return new IntroErrorFocusListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    this.fragment.onPasswordFocusChanged(view, hasFocus);
  }
}
