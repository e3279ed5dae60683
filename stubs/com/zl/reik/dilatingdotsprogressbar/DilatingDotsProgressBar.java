/*
 * Small working replacement for com.zl.reik's DilatingDotsProgressBar (not served by any registry): a row of three
 * dots that swell and shrink one after another while it is shown. showNow() shows it and starts the dots; hideNow()
 * stops them and hides it (GONE).
 */
package com.zl.reik.dilatingdotsprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DilatingDotsProgressBar extends View {

    private static final int DOT_COUNT = 3;
    private static final long CYCLE_MILLIS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes go to View but are never read here, so the dots are always grey and their
        // count and cycle are fixed, whereas the library takes these from XML attributes.
        paint.setColor(Color.GRAY);
    }

    public void showNow() {
        setVisibility(VISIBLE);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(CYCLE_MILLIS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void hideNow() {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (16 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = (float) width / DOT_COUNT;
        float maxRadius = Math.min(slot, height) / 2f;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot swells in its own third of the cycle and rests small otherwise.
            float local = (phase * DOT_COUNT - i + DOT_COUNT) % DOT_COUNT;
            float swell = local < 1f ? (float) Math.sin(Math.PI * local) : 0f;
            float radius = maxRadius * (0.5f + 0.5f * swell);
            canvas.drawCircle(getPaddingLeft() + slot * i + slot / 2f, centerY, radius, paint);
        }
    }
}
