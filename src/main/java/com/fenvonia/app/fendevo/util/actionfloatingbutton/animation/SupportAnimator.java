package com.fenvonia.app.fendevo.util.actionfloatingbutton.animation;

import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * A reveal animation behind one interface, whichever animator runs it; the revealed target is held weakly.
 */
public abstract class SupportAnimator {
    protected WeakReference<RevealAnimator> mTarget;

    public SupportAnimator(RevealAnimator target) {
        mTarget = new WeakReference<>(target);
    }

    /** Whether a platform Animator runs this animation. */
    public abstract boolean isNativeAnimator();

    /** The animator that runs this animation. */
    public abstract Object get();

    public abstract void start();

    public abstract void setDuration(int duration);

    public abstract void setInterpolator(Interpolator value);

    public abstract void addListener(AnimatorListener listener);

    public abstract boolean isRunning();

    public abstract void cancel();

    public abstract void end();

    public abstract void setupStartValues();

    public abstract void setupEndValues();

    /** Told when the animation starts, ends, is cancelled or repeats. */
    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
