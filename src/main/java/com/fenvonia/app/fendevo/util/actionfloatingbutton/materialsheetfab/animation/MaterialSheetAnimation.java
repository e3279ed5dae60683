package com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import unnamed.MaterialSheetAnimatorUpdateListener;

/**
 * Shows and hides the sheet: it fades and grows in while its colour turns from the button's to its own,
 * and the reverse on hiding.
 */
public class MaterialSheetAnimation {
    private static final long DURATION = 300;

    private final View sheet;
    private final int sheetColor;
    private final int fabColor;

    public MaterialSheetAnimation(View sheet, int sheetColor, int fabColor) {
        this.sheet = sheet;
        this.sheetColor = sheetColor;
        this.fabColor = fabColor;
    }

    public void show(final AnimationListener listener) {
        sheet.setVisibility(View.VISIBLE);
        sheet.setAlpha(0f);
        sheet.setScaleX(0.5f);
        sheet.setScaleY(0.5f);
        sheet.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).setListener(adapter(listener, false));
        startColorAnim(fabColor, sheetColor);
    }

    public void hide(final AnimationListener listener) {
        sheet.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(DURATION).setListener(adapter(listener, true));
        startColorAnim(sheetColor, fabColor);
    }

    private void startColorAnim(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(MaterialSheetAnimatorUpdateListener.create(this, sheet));
        animator.start();
    }

    /** One frame of the colour animation: the view takes the animated colour. */
    public void a(View view, ValueAnimator animator) {
        view.setBackgroundColor((Integer) animator.getAnimatedValue());
    }

    private AnimatorListenerAdapter adapter(final AnimationListener listener, final boolean hideAtEnd) {
        if (listener != null) listener.onStart();
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd) sheet.setVisibility(View.INVISIBLE);
                if (listener != null) listener.onEnd();
            }
        };
    }
}
