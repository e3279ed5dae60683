/*
 * Per-frame hook for a ValueAnimator: on each animation update, it calls method a of the captured
 * MaterialSheetAnimation with the captured view and the animator, from which the current animated
 * value can be read. The view is fixed when the listener is created, not taken from the animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.animation.MaterialSheetAnimation;

public final class MaterialSheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final MaterialSheetAnimation animation;
    private final View view;

    private MaterialSheetAnimatorUpdateListener(MaterialSheetAnimation animation, View view) {
        this.animation = animation;
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(MaterialSheetAnimation animation, View view) {
        return new MaterialSheetAnimatorUpdateListener(animation, view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        animation.a(view, animator);
    }
}
