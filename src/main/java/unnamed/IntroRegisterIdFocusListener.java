/*
 * Adapts a view's focus callback to one dialog fragment. create wraps the fragment in a new
 * listener, and every focus change the view reports goes to the fragment's id-field method with
 * the view and flag unchanged.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterDialogFragment;


/**
 * Focus listener that forwards focus changes to the fragment's id-field handler.
 */
public final class IntroRegisterIdFocusListener implements View.OnFocusChangeListener {
  /**
   * A strong reference, so the fragment stays reachable for as long as a view holds this listener.
   */
  private final IntroRegisterDialogFragment fragment;

  private IntroRegisterIdFocusListener(IntroRegisterDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(IntroRegisterDialogFragment fragment) {
    // Each call builds a new listener; nothing is cached or shared between views.
    return new IntroRegisterIdFocusListener(fragment);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Both gaining and losing focus are forwarded; the fragment decides what to do with hasFocus.
    fragment.onIdFocusChanged(view,hasFocus);
  }
}
