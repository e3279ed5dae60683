/*
 * Mirrors three Transition callbacks from the support library: capture start and end values into
 * TransitionValues, then build an Animator from both.
 */
package unnamed;

import android.animation.Animator;
import android.support.transition.TransitionValues;
import android.view.ViewGroup;

public interface TransitionAnimatorHook {
    void captureEndValues(TransitionValues transitionValues);

    void captureStartValues(TransitionValues transitionValues);

    /**
     * Under the Transition contract either values argument may be null, and returning null means
     * no animation is run.
     */
    Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2);
}
