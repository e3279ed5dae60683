/*
 * Implements TransitionManagerImpl on a SceneTransitionManager owned by each instance. Every
 * method casts its TransitionStrategy arguments to ViewGroupSceneDelegate and its TransitionBase
 * to TransitionImplV14 to unwrap the inner scene and transition. Passing other implementations
 * therefore throws ClassCastException, while a null transition is passed on as null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;

@TargetApi(14)
@RequiresApi(14)
public class SceneTransitionV14 extends TransitionManagerImpl {

    private final SceneTransitionManager manager = new SceneTransitionManager();

    @Override
    public void setTransition(TransitionStrategy sceneForward, TransitionBase transition) {
        manager.dispatchFiltered(((ViewGroupSceneDelegate) sceneForward).scene, (transition == null) ? null : ((TransitionImplV14) transition).transition);
    }

    @Override
    public void setTransition(TransitionStrategy sceneBackward, TransitionStrategy sceneForward, TransitionBase transition) {
        manager.dispatchPair(((ViewGroupSceneDelegate) sceneBackward).scene, ((ViewGroupSceneDelegate) sceneForward).scene, (transition == null) ? null : ((TransitionImplV14) transition).transition);
    }

    @Override
    public void transitionTo(TransitionStrategy sceneForward) {
        manager.dispatch(((ViewGroupSceneDelegate) sceneForward).scene);
    }
}
