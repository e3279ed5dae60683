/*
 * Backs the transition-scene wrapper with the framework android.transition.Scene class, so it must
 * only be used on API level 21 or higher.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scene holder for >= Android 5.0.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopSceneHolder extends AndroidTransitionScene {

    @Override
    public void setSceneRoot(ViewGroup rootScene) {
        scene = new Scene(rootScene);
    }

    @Override
    public void setSceneRootWithChild(ViewGroup rootScene, View v) {
        scene = new Scene(rootScene, v);
    }

    @Override
    public void enter() {
        // One of the two setters must run first, since scene is only assigned there.
        scene.enter();
    }
}
