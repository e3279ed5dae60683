/*
 * Adapts a platform Animator to the SupportAnimator abstraction used by the reveal animation code,
 * forwarding each call to the wrapped animator. The animator is held only through a weak
 * reference, so once it has been garbage collected every forwarding method does nothing, get
 * returns null and isRunning reports false. isNativeAnimator returns true so callers can tell this
 * wrapper from other SupportAnimator implementations.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Interpolator;

import com.fenvonia.app.fendevo.util.actionfloatingbutton.animation.RevealAnimator;
import com.fenvonia.app.fendevo.util.actionfloatingbutton.animation.SupportAnimator;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class NativeAnimatorWrapper extends SupportAnimator {
  /**
   * Weak so the wrapper does not keep the animator alive; each method reads it once into a local
   * so the null check and the call see the same object.
   */
  WeakReference<Animator> animatorRef;

  /**
   * Creates a new Animator with the given parameters.
   *
   * @param animator     The original animator to support.
   * @param revealAnimator The reveal animator handed to the superclass.
   */
  public NativeAnimatorWrapper(Animator animator, RevealAnimator revealAnimator) {
    // The reveal animator goes only to the superclass; this class never reads it again.
    super(revealAnimator);
    animatorRef = new WeakReference<>(animator);
  }

  @Override
  public boolean isNativeAnimator() {
    return true;
  }


  @Override
  public Object get() {
    // Returns the raw Animator, or null after collection, so callers must null-check and cast.
    return animatorRef.get();
  }

  @Override
  public void start() {
    Animator animator = animatorRef.get();
    if (animator != null) {
      animator.start();
    }
  }

  @Override
  public void setDuration(int duration) {
    Animator animator = animatorRef.get();
    // The int duration is widened to the long milliseconds that Animator.setDuration takes.
    if (animator != null) {
      animator.setDuration(duration);
    }
  }

  @Override
  public void setInterpolator(Interpolator value) {
    Animator animator = animatorRef.get();
    if (animator != null) {
      animator.setInterpolator(value);
    }
  }

  @Override
  public void addListener(final AnimatorListener listener) {
    Animator animator = animatorRef.get();
    if (animator == null) {
      return;
    }

    // A null listener is passed through unwrapped rather than wrapped in an adapter that would
    // forward to null.
    if (listener == null) {
      animator.addListener(null);
    } else {
      // Each call adds a new adapter that is never removed here, and the Animator argument of
      // every callback is dropped.
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          listener.onAnimationStart();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          listener.onAnimationEnd();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          listener.onAnimationCancel();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
          listener.onAnimationRepeat();
        }
      });
    }
  }

  @Override
  public boolean isRunning() {
    Animator animator = animatorRef.get();
    // A collected animator counts as not running.
    return animator != null && animator.isRunning();
  }

  @Override
  public void cancel() {
    Animator animator = animatorRef.get();
    if (animator != null) {
      animator.cancel();
    }
  }

  @Override
  public void end() {
    Animator animator = animatorRef.get();
    if (animator != null) {
      animator.end();
    }
  }

  @Override
  public void setupStartValues() {
    Animator animator = animatorRef.get();
    if (animator != null) {
      animator.setupStartValues();
    }
  }

  @Override
  public void setupEndValues() {
    Animator animator = animatorRef.get();
    if (animator != null) {
      animator.setupEndValues();
    }
  }
}
