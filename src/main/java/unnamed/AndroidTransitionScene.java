/*
 * Adapts an android.transition.Scene to the TransitionStrategy contract by forwarding the
 * scene-root lookup, exit, and the enter and exit actions to the held scene. It can be used only
 * from API 19 (KitKat) up.
 */
package unnamed;

import static android.os.Build.VERSION_CODES.KITKAT;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.ViewGroup;

@TargetApi(KITKAT) @RequiresApi(KITKAT) abstract class AndroidTransitionScene extends TransitionStrategy {
  /**
   * Nothing here assigns this field, so a subclass must set it before any forwarding method runs,
   * because each of those methods dereferences it.
   */
  Scene                                                scene;

  @Override
  public ViewGroup getSceneRoot() {
    return scene.getSceneRoot();
  }

  @Override
  public void exit() {
    scene.exit();
  }

  @Override
  public void setEnterAction(final Runnable action) {
    scene.setEnterAction(action);
  }

  @Override
  public void setExitAction(final Runnable action) {
    scene.setExitAction(action);
  }
}
