/*
 * Builds a fresh ViewGroupSceneDelegate for each request, holding a transition scene created from
 * the same parent, type and context.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;

/**
 * Callers must run on Ice Cream Sandwich or later, as these annotations declare for lint.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class BoardViewHolderFactory extends SceneFactory {

    @Override
    public TransitionStrategy createScene(ViewGroup parent, int type, Context context) {
        ViewGroupSceneDelegate delegate = new ViewGroupSceneDelegate();
        // The scene is assigned after construction, so the delegate has no scene until this line
        // runs.
        delegate.scene = TransitionScene.create(parent, type, context);
        return delegate;
    }
}
