/*
 * Passes a loaded SuperModelForFendevo to the splash fragment through the ZDataAction callback,
 * casting the untyped argument before calling the fragment's handler.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.splash.SplashFragment;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

public final class SplashDataAction implements ZDataAction {
  private final SplashFragment fragment;

  private SplashDataAction(final SplashFragment fragment) {
    this.fragment = fragment;
  }

  public static ZDataAction create(final SplashFragment fragment) {
    return new SplashDataAction(fragment);
  }

  @Override
  public void doAction(final Object object) {
    // A null argument passes the cast unchanged and reaches the fragment as null.
    fragment.onSuperModelLoaded((SuperModelForFendevo) object);
  }
}
