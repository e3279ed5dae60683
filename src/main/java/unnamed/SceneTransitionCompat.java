/*
 * Scene-based transition for API 19 and up that wraps android.transition.Scene. When the child is
 * a ViewGroup, or no child is given, entering goes straight to Scene.enter. A child that is a
 * plain View is kept apart instead. Entering then swaps that view into the root by hand, and it
 * uses reflection on Scene's private enter action field and its hidden setCurrentScene method.
 * This runs the scene's action and records the scene as current.
 */
package unnamed;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.transition.Scene;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@TargetApi(19)
@RequiresApi(19)
public class SceneTransitionCompat extends AndroidTransitionScene {
  /**
   * Looked up lazily on first use and cached statically, so the reflection cost is paid once for
   * all instances.
   */
  private static Field enterActionField;
  private static Method setCurrentSceneMethod;
  private View view;

  @Override
  public void setSceneRoot(ViewGroup root) {
    this.scene = new Scene(root);
  }

  @Override
  public void setSceneRootWithChild(ViewGroup root, View child) {
    if(child instanceof ViewGroup) {
      this.scene = new Scene(root, (ViewGroup)child);
    } else {
      this.scene = new Scene(root);
      // A non-null value here switches enter to the manual path below.
      this.view = child;
    }

  }

  @Override
  public void enter() {
    // Manual path: every child of the root is replaced by the stored view. The enter action runs
    // next, so it sees the new view, and then the scene is marked current.
    if(this.view != null) {
      ViewGroup viewGroup = this.getSceneRoot();
      viewGroup.removeAllViews();
      viewGroup.addView(this.view);
      this.runEnterAction();
      this.attachCurrentScene(viewGroup);
    } else {
      this.scene.enter();
    }

  }

  // Runs the scene's private enter action, read through reflection.
  private void runEnterAction() {
    if(enterActionField == null) {
      try {
        enterActionField = Scene.class.getDeclaredField("mEnterAction");
        enterActionField.setAccessible(true);
      } catch (NoSuchFieldException e) {
        // A missing field is rethrown unchecked, so enter fails at once on a platform build that
        // lacks it.
        throw new RuntimeException(e);
      }
    }

    try {
      Runnable enterAction = (Runnable)enterActionField.get(this.scene);
      // The field is null when no enter action was set; that case is skipped.
      if(enterAction != null) {
        enterAction.run();
      }

    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  // Marks this scene as the current one of the root via the hidden static Scene method.
  private void attachCurrentScene(View root) {
    if(setCurrentSceneMethod == null) {
      try {
        setCurrentSceneMethod = Scene.class.getDeclaredMethod("setCurrentScene", new Class[]{View.class, Scene.class});
        setCurrentSceneMethod.setAccessible(true);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException(e);
      }
    }

    try {
      // Static method, so the receiver is null; the root and this scene are its two arguments.
      setCurrentSceneMethod.invoke(null, new Object[]{root, this.scene});
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

}
