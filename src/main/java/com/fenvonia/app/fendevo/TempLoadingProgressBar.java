/*
 * Draws a progress cover and a percentage over a rounded image, moving the progress with one
 * ValueAnimator at a time. startProgress and complete both go through animateTo, which cancels the
 * previous animator before starting a new one. Every value, animated or set directly, passes
 * through setProgressValue, which redraws and notifies the listener. onDraw turns the progress
 * into the cover's top edge.
 */
package com.fenvonia.app.fendevo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

/**
 * A rounded image with a progress cover drawn over it: the covered part shrinks as the progress grows, and
 * the percentage is written in the middle. startProgress() moves slowly towards 90%, complete() runs to 100%.
 */
public class TempLoadingProgressBar extends RoundedImageView {
    /**
     * startProgress stops at 90, so the bar reaches 100 only through complete() or setProgress.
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
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private OnLoadingProgressBarListener listener;
    private ValueAnimator animator;
    private float progress;
    private float progressRound;
    private boolean textVisible = true;

    public TempLoadingProgressBar(Context context) {
        this(context, null);
    }

    public TempLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.TRANSPARENT);
        progressPaint.setColor(Color.parseColor("#80006fc7"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sets the text to 14 scaled pixels. scaledDensity follows the user's font size setting,
        // so the text grows with it.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLoadingProgressBarListener(OnLoadingProgressBarListener listener) {
        this.listener = listener;
    }

    public void setProgressBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Corner radius of the progress cover, in pixels. */
    public void setProgressBorderRound(float radius) {
        progressRound = radius;
        invalidate();
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        invalidate();
    }

    /** Sets the progress at once, stopping any running animation. */
    public void setProgress(float value) {
        if (animator != null) {
            // The update listeners are removed before cancel, so the old animator can no longer
            // write to progress while it is being stopped.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        setProgressValue(value);
    }

    public float getProgress() {
        return progress;
    }

    public void startProgress() {
        animateTo(0f, WAIT_LIMIT, WAIT_DURATION, new DecelerateInterpolator());
    }

    public void complete() {
        // Starts from the current progress, so a bar at 63 runs from 63 to 100 in 300 ms rather
        // than jumping back; startProgress, in contrast, always restarts at 0.
        animateTo(progress, 100f, COMPLETE_DURATION, new LinearInterpolator());
    }

    private void animateTo(float from, float to, long duration, android.animation.TimeInterpolator interpolator) {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgressValue((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setProgressValue(float value) {
        progress = value;
        invalidate();
        // The listener hears every animated frame, not only the end value.
        if (listener != null) listener.currentProgress(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops frame updates to a view that is no longer on screen. A later
        // startProgress or complete builds a new animator anyway.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        // The clip uses the progress radius, not the image's own corners, so
        // setProgressBorderRound shapes both the background and the cover.
        clip.addRoundRect(rect, progressRound, progressRound, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        canvas.drawRect(rect, backgroundPaint);
        // The cover shrinks from the top as the progress grows.
        float coveredTop = getHeight() * progress / 100f;
        canvas.drawRect(0, coveredTop, getWidth(), getHeight(), progressPaint);
        canvas.restoreToCount(save);

        if (textVisible) {
            // Subtracting the mean of descent and ascent centres the glyphs vertically, since
            // ascent is negative: with ascent -13 and descent 3, y is half the height plus 5.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            // The percentage is truncated, so 89.9 shows as 89%.
            canvas.drawText((int) progress + "%", getWidth() / 2f, y, textPaint);
        }
    }
}
