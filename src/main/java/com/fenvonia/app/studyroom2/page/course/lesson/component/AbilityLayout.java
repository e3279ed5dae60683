/*
 * Draws a rounded progress bar with an optional caption line above it. The bar has a background
 * track and a filled segment whose length follows mProgressAnim. Sizes, paints, text and the
 * animated value come from ProgressLayout, and this class only replaces the drawing.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.page.course.component.ProgressLayout;

public class AbilityLayout extends ProgressLayout {
    public AbilityLayout(Context context) {
        this(context, null);
    }

    public AbilityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbilityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int canvasWidth = canvas.getWidth();

        float topHeight = 0;
        // topHeight stays 0 when the text is empty, so the caption is skipped and the bar starts
        // at the very top.
        if (mText.length() != 0) topHeight += mSpaceSize + mTextPaint.getTextSize();
        canvas.save();
        if (topHeight != 0) {
            // If the caption is too wide, its horizontal scale shrinks by 0.1 and another draw is
            // requested, so over several frames the scale steps down until the text fits.
            if (mTextPaint.measureText(mText.toString()) > canvasWidth) {
                mTextPaint.setTextScaleX(mTextPaint.getTextScaleX() - 0.1f);
                invalidate();
            }
            mTextPaint.setColor(mTextColor);
            canvas.drawText(mText.toString(), 0, mTextPaint.getTextSize(), mTextPaint);
        }

        canvas.save();

        final float radius = mProgressSize / 2;

        canvas.translate(0, topHeight + radius);
        canvas.drawCircle(radius,0, radius, mProgressBgPaint);
        canvas.drawCircle(canvasWidth - radius,0, radius, mProgressBgPaint);
        canvas.drawLine(radius, 0, canvasWidth - radius, 0, mProgressBgPaint);

        // canvasWidth / 10 is integer division. With a width of 305 and mProgressAnim of 50, this
        // gives 30 * 5.0 = 150 px, so a value of 100 reaches about the full width.
        float progressWidth = (canvasWidth / 10) * (mProgressAnim / 10f);

        // The cap keeps the end circle, centred at progressWidth, inside the right edge.
        progressWidth = Math.min(progressWidth, canvasWidth - radius);

        // Below one radius the fill would reach left of the start cap, so nothing is drawn.
        if (progressWidth >= radius) {
            canvas.drawCircle(radius,0, radius, mProgressPaint);
            canvas.drawCircle(progressWidth, 0, radius, mProgressPaint);
            canvas.drawLine(radius, 0, progressWidth, 0, mProgressPaint);
        }

        // The two restores balance the two saves, and the translate is undone by the first
        // restore.
        canvas.restore();
        canvas.restore();
    }
}
