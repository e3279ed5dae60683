/*
 * Implements TransitionStrategy by holding one TransitionScene and forwarding enter, exit, root
 * lookup and the enter and exit actions to it. One of the two setSceneRoot methods must be called
 * first, because the scene is null until then and every other method dereferences it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

/**
 * A class {@code ViewGroupSceneDelegate} forwards all tasks about {@link TransitionScene}.
 *
 * {@code ViewGroupSceneDelegate} requires API level 14 or higher.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ViewGroupSceneDelegate extends TransitionStrategy {
    /**
     * Package-private, so classes in this package can reach the current scene directly; it is null
     * until a root has been set.
     */
    TransitionScene scene;

    @Override
    public void setSceneRoot(ViewGroup sceneRoot) {
        // Each call builds a new scene, so actions set on an earlier scene are lost; set the enter
        // and exit actions after choosing the root.
        scene = new TransitionScene(sceneRoot);
    }

    @Override
    public void setSceneRootWithChild(ViewGroup sceneRoot, View rootChild) {
        // Same replacement rule as setSceneRoot, except the new scene is also given a child view.
        scene = new TransitionScene(sceneRoot, rootChild);
    }

    @Override
    public void enter() {
        // A NullPointerException is thrown here if neither setSceneRoot method has been called.
        scene.enter();
    }

    @Override
    public void exit() {
        scene.exit();
    }

    @Override
    public ViewGroup getSceneRoot() {
        return scene.getSceneRoot();
    }

    @Override
    public void setEnterAction(Runnable enterAction) {
        scene.setEnterAction(enterAction);
    }

    @Override
    public void setExitAction(Runnable exitAction) {
        scene.setExitAction(exitAction);
    }
}
