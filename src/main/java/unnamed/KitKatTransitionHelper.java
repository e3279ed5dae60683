/*
 * Adapts the app's scene and transition wrappers to the platform TransitionManager from API 19.
 * Each call unwraps AndroidTransitionScene to its scene and PlatformTransitionImpl to its
 * transition, then forwards to one shared manager, so the transitions set here are the ones
 * transitionTo later applies.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.TransitionManager;

@TargetApi(19)
@RequiresApi(19)
public class KitKatTransitionHelper extends TransitionManagerImpl {
  private final TransitionManager transitionManager;

  public KitKatTransitionHelper() {
    transitionManager = new TransitionManager();
  }

  @Override
  public void setTransition(TransitionStrategy scene, TransitionBase transition) {
    AndroidTransitionScene s = (AndroidTransitionScene) scene;
    // A null transition stays null instead of being cast, while other wrapper types throw
    // ClassCastException.
    transitionManager.setTransition(s.scene,
        transition == null ? null : ((PlatformTransitionImpl) transition).transition);
  }

  @Override
  public void setTransition(TransitionStrategy scene1, TransitionStrategy scene2,
      TransitionBase transition) {
    AndroidTransitionScene s1 = (AndroidTransitionScene) scene1;
    AndroidTransitionScene s2 = (AndroidTransitionScene) scene2;
    transitionManager.setTransition(s1.scene, s2.scene,
        transition == null ? null : ((PlatformTransitionImpl) transition).transition);
  }

  @Override
  public void transitionTo(TransitionStrategy scene) {
    AndroidTransitionScene s = (AndroidTransitionScene) scene;
    transitionManager.transitionTo(s.scene);
  }
}
