/*
 * Adapts a view's focus callback to one dialog fragment. create wraps the fragment in a new
 * listener, and each focus change on the view it is set on goes to the fragment's password-confirm
 * method with the same view and flag.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterDialogFragment;


/**
 * Focus listener that forwards focus changes to the fragment's password-confirm handler.
 */
public final class IntroRegisterPasswordConfirmFocusListener implements View.OnFocusChangeListener {
  /**
   * A strong reference, so the fragment stays reachable while the view keeps this listener.
   */
  private final IntroRegisterDialogFragment fragment;

  private IntroRegisterPasswordConfirmFocusListener(IntroRegisterDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(IntroRegisterDialogFragment fragment) {
    // A new instance per call; one listener can still be set on several views, because the view is
    // passed in on each event.
    return new IntroRegisterPasswordConfirmFocusListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Called on both focus gain and loss, with the view that changed.
    fragment.onPasswordConfirmFocusChanged(view,hasFocus);
  }
}
