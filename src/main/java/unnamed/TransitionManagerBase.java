/*
 * Declares the scene-change and delayed-transition operations, each with an optional transition,
 * that subclasses implement.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class TransitionManagerBase
{
    TransitionManagerBase() {}

    public abstract void go(TransitionStrategy strategy);

    public abstract void go(TransitionStrategy strategy, TransitionBase transition);

    public abstract void beginTransition(ViewGroup viewGroup);

    public abstract void beginTransition(ViewGroup viewGroup, TransitionBase transition);
}
