/*
 * Builds a scene wrapper on API 19 and up. createScene makes a new SceneTransitionCompat, fills
 * its scene field from the framework's per-root layout lookup, and returns it as the
 * TransitionStrategy the caller uses.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.ViewGroup;

/**
 * Needs API 19, because Scene.getSceneForLayout is only used here.
 */
@RequiresApi(api = 19)
@TargetApi(19)
public class KitKatSceneFactory extends SceneFactory {
    /**
     * layoutId must be a layout resource; the framework inflates it into viewGroup only when the
     * scene is entered, not during this call.
     */
    @Override
    public TransitionStrategy createScene(ViewGroup viewGroup, int layoutId, Context context) {
        SceneTransitionCompat sceneTransitionCompat = new SceneTransitionCompat();
        // Android caches scenes per layout and root, so repeated calls may return the same Scene.
        sceneTransitionCompat.scene = Scene.getSceneForLayout(viewGroup, layoutId, context);
        return sceneTransitionCompat;
    }
}
