/*
 * Abstract contract for scene transitions: set a root, optionally with a child, attach enter and
 * exit actions, then run enter or exit; the package-private constructor keeps subclasses in this
 * package.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class TransitionStrategy {
  TransitionStrategy() {}

  public abstract void enter();

  public abstract void setSceneRoot(ViewGroup root);

  public abstract void setSceneRootWithChild(ViewGroup root, View child);

  public abstract void setEnterAction(Runnable action);

  public abstract void exit();

  public abstract void setExitAction(Runnable action);

  public abstract ViewGroup getSceneRoot();
}
