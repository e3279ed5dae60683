/*
 * Implements the scene-transition calls by starting a transition on a root ViewGroup through
 * SceneTransitionManager.beginTransition. The go overloads cast the scene to
 * ViewGroupSceneDelegate and use its sceneRoot. Each overload that takes a transition unwraps it
 * from TransitionImplV14, and a null transition stays null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

@TargetApi(14)
@RequiresApi(14)
public class TransitionAdapter extends TransitionManagerBase {
    @Override
    public void go(TransitionStrategy toScene) {
        // A scene that is not a ViewGroupSceneDelegate throws ClassCastException here; the same
        // holds for a non-null transition that is not a TransitionImplV14.
        SceneTransitionManager.beginTransition(((ViewGroupSceneDelegate) toScene).sceneRoot);
    }

    @Override
    public void go(TransitionStrategy toScene, TransitionBase transition) {
        SceneTransitionManager.beginTransition(((ViewGroupSceneDelegate) toScene).sceneRoot, transition == null ? null : ((TransitionImplV14) transition).transition);
    }

    @Override
    public void beginTransition(ViewGroup rootView) {
        SceneTransitionManager.beginTransition(rootView);
    }

    @Override
    public void beginTransition(ViewGroup rootView, TransitionBase transitionBase) {
        SceneTransitionManager.beginTransition(rootView, transitionBase == null ? null : ((TransitionImplV14) transitionBase).transition);
    }
}
