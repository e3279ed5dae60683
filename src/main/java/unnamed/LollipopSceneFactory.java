/*
 * Scene factory for API 21 and up that wraps Android's Scene.getSceneForLayout result in a
 * LollipopSceneHolder returned as a TransitionStrategy.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.ViewGroup;

@TargetApi(21)
@RequiresApi(api = 21)
public class LollipopSceneFactory extends SceneFactory {
    @Override
    public TransitionStrategy createScene(ViewGroup viewGroup, int i, Context context) {
        LollipopSceneHolder lollipopSceneHolder = new LollipopSceneHolder();
        // The int is used as the layout resource to inflate into viewGroup, the scene root, when
        // the scene is entered.
        lollipopSceneHolder.scene = Scene.getSceneForLayout(viewGroup, i, context);
        return lollipopSceneHolder;
    }
}
