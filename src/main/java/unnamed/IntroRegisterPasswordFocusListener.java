/*
 * Each focus change on a view it is set on is passed, with that view and the new focus state, to
 * onPasswordFocusChanged of the dialog fragment given to create. Beyond that fragment the listener
 * stores nothing, so one instance can serve several views, told apart by the view argument.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterDialogFragment;


/**
 * Focus listener that forwards focus changes to the fragment's password-field handler.
 */
public final class IntroRegisterPasswordFocusListener implements View.OnFocusChangeListener {
  private final IntroRegisterDialogFragment fragment;

  private IntroRegisterPasswordFocusListener(IntroRegisterDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(IntroRegisterDialogFragment fragment) {
    return new IntroRegisterPasswordFocusListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    fragment.onPasswordFocusChanged(view,hasFocus);
  }
}
