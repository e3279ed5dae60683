/*
 * Carries out the transition manager operations through the platform TransitionManager by
 * unwrapping the library's scene and transition wrappers.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.TransitionManager;
import android.view.ViewGroup;

@TargetApi(19)
@RequiresApi(19)
public class TransitionManagerApi19 extends TransitionManagerBase {
    @Override
    public void go(TransitionStrategy transitionStrategy) {
        TransitionManager.go(((AndroidTransitionScene) transitionStrategy).scene);
    }

    @Override
    public void go(TransitionStrategy transitionStrategy, TransitionBase transition) {
        // A null transition is passed on as null instead of being cast; a non-null one must be a
        // PlatformTransitionImpl and the strategy an AndroidTransitionScene, or the casts throw
        // ClassCastException.
        TransitionManager.go(((AndroidTransitionScene) transitionStrategy).scene, (transition == null ? null : ((PlatformTransitionImpl) transition).transition));
    }

    @Override
    public void beginTransition(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup);
    }

    @Override
    public void beginTransition(ViewGroup viewGroup, TransitionBase transition) {
        TransitionManager.beginDelayedTransition(viewGroup, (transition == null ? null : ((PlatformTransitionImpl) transition).transition));
    }
}
