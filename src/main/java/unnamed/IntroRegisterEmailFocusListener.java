package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterDialogFragment;


/**
 * Despite the class name, this listener forwards focus changes to the fragment's password-field
 * handler, not an email one.
 */
public final class IntroRegisterEmailFocusListener implements View.OnFocusChangeListener {
  private final IntroRegisterDialogFragment fragment;

  private IntroRegisterEmailFocusListener(IntroRegisterDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(IntroRegisterDialogFragment fragment) {
    return new IntroRegisterEmailFocusListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Called on both focus gain and loss, with the view that changed.
    fragment.onPasswordFocusChanged(view,hasFocus);
  }
}
