/*
 * Abstract factory whose createScene turns a parent view group, an int type and a context into a
 * TransitionStrategy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The constructor is package-private, so only classes in this package can subclass it.
 */
public abstract class SceneFactory {
    SceneFactory() {}

    public abstract TransitionStrategy createScene(ViewGroup parent, int type, Context context);
}
