/*
 * Declares an abstract transition contract covering timing, interpolator, captured start and end
 * values, target views, ids and types, animator creation and listeners, and leaves all of it to
 * subclasses. Setters and target methods return TransitionBase so calls can be chained. The only
 * concrete behaviour is the one-argument play, which delegates to the abstract two-argument play
 * with a null second argument.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.support.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class TransitionBase {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    TransitionBase() {
    }

    /**
     * Because of this overload, any implementation of the two-argument play must accept null as
     * its second argument.
     */
    public void play(TransitionAnimatorHook hook) {
        this.play(hook, null);
    }

    public abstract String getName();
    public abstract TransitionBase setDuration(long duration);
    public abstract long getDuration();
    public abstract TransitionBase setStartDelay(long startDelay);
    public abstract long getStartDelay();
    public abstract TransitionBase setInterpolator(TimeInterpolator interpolator);
    public abstract TimeInterpolator getInterpolator();
    public abstract String[] getTransitionProperties();
    public abstract void captureStartValues(TransitionValues transitionValues);
    public abstract void captureEndValues(TransitionValues transitionValues);
    public abstract TransitionBase addTarget(View target);
    public abstract TransitionBase removeTarget(View target);
    public abstract TransitionBase addTarget(View target, boolean includeChildren);
    public abstract TransitionBase removeTarget(View target, boolean includeChildren);
    public abstract TransitionBase addTarget(int targetResId);
    public abstract TransitionBase removeTarget(int targetResId);
    public abstract TransitionBase addTarget(int targetResId, boolean includeChildren);
    public abstract TransitionBase removeTarget(int targetResId, boolean includeChildren);
    public abstract List<View> getTargets();
    public abstract List<Integer> getTargetIds();
    public abstract TransitionValues getTransitionValues(View target, boolean start);
    public abstract Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues);
    public abstract TransitionBase addListener(TransitionListener listener);
    public abstract TransitionBase removeListener(TransitionListener listener);

    public abstract void play(TransitionAnimatorHook hook, Object o);
    /**
     * The target-type methods take a raw Class and a boolean named ignored, whose meaning is left
     * to implementations.
     */
    public abstract TransitionBase removeTargetType(Class type, boolean ignored);
    public abstract TransitionBase addTargetType(Class type, boolean ignored);

}
