/*
 * Only one ValueAnimator runs at a time, and it drives a progress value in percent. Each frame
 * stores the value, schedules a redraw and tells the listener. startProgress eases out from 0
 * toward 90 over 10 seconds and stays there until complete() runs on to 100. onDraw paints a grey
 * track and fills its left part in proportion.
 */
package com.fenvonia.app.fendevo.components.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * A progress bar for work of unknown length: startProgress() moves it slowly towards 90%, complete() runs it
 * quickly to 100%. The listener is told every step, in percent.
 */
public class LoadingProgressBar extends View {
    /**
     * Waiting never goes beyond this; only complete() reaches 100.
     */
    private static final float WAIT_LIMIT = 90f;
    private static final long WAIT_DURATION = 10000;
    private static final long COMPLETE_DURATION = 300;

    /** Told the progress, from 0 to 100. */
    public interface OnLoadingProgressBarListener {
        void currentProgress(float percentage);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLoadingProgressBarListener listener;
    private ValueAnimator animator;
    private float progress;

    public LoadingProgressBar(Context context) {
        this(context, null);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setColor(Color.parseColor("#006FC7"));
    }

    public void setOnLoadingProgressBarListener(OnLoadingProgressBarListener listener) {
        this.listener = listener;
    }

    /** Starts from 0 towards 90%. */
    public void startProgress() {
        // Always restarts at 0, so calling it mid-run makes the bar jump back.
        animateTo(0f, WAIT_LIMIT, WAIT_DURATION, new DecelerateInterpolator());
    }

    /** Runs from the current progress to 100%. */
    public void complete() {
        // Starting from the current value avoids a jump: from 62% it runs linearly to 100 in 300
        // ms.
        animateTo(progress, 100f, COMPLETE_DURATION, new LinearInterpolator());
    }

    public float getProgress() {
        return progress;
    }

    private void animateTo(float from, float to, long duration, android.animation.TimeInterpolator interpolator) {
        if (animator != null) {
            // Removing the listener first means the old animation stops feeding setProgressValue
            // before the new one starts.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A Float, because the animator was built with ofFloat.
                setProgressValue((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setProgressValue(float value) {
        progress = value;
        invalidate();
        if (listener != null) listener.currentProgress(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends updates for a detached view; progress keeps the last value, and the
        // listener is not told 100.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        // A 200 px wide bar at 45% fills 0 to 90 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
    }
}
