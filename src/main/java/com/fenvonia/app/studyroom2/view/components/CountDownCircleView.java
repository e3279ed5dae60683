/*
 * Counts down from a set number: the number is drawn large in the centre, a translucent ring
 * around it is cut away clockwise as each step runs, and eight short ticks sit on the ring.
 * startCount starts two chains of delayed messages that hand off to each other. mTextHandler
 * shrinks the number to normal size, then mProgressHandler advances mProgress to 100, decrements
 * mCount and either restarts the text chain or, at zero, calls the listener. Every tick redraws,
 * and removing both chains' messages stops the countdown.
 */
package com.fenvonia.app.studyroom2.view.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.fenvonia.app.studyroom2.R;

public class CountDownCircleView extends View {

    /**
     * Picks how each progress tick sets mProgress: None adds 1, and the others map
     * mInterpolatorTime, which rises 0.01 per tick, onto 0..mMax through a curve, so each step
     * takes about 100 ticks.
     */
    public static enum Interpolator {
        None,
        Accelerate,
        Decelerate,
        AccelerateDecelerate,
    }
    private static final int HANDLER_WHAT = 0;
    private static final float CIRCLE_ANGLE = 360;
    public interface OnCountDownAnimationListener
    {
        void onAnimationEnd();
    }



    private OnCountDownAnimationListener onCountDownAnimationListener;

    private Interpolator mInterpolator = Interpolator.None;

    private float mMax;

    private Paint mProgressPaint;
    private float mProgressWidth;
    private int mProgressColor;
    private float mProgress;

    private Paint mIndexPaint;
    private float mIndexWidth;

    private TextPaint mTextPaint;
    private int mTextColor;
    private float mTextSize;
    /**
     * Text scale phase, from 100 down to 0; onDraw scales by 1 + 0.0064 * mTextProgress, so 100
     * gives 1.64x and 0 gives the normal size.
     */
    private float mTextProgress;

    private RectF mRectF = new RectF();

    private int mCount;

    /**
     * Clock reading of the previous progress tick, used to pace the next delay; mInterpolatorTime
     * is the curves' 0..1 input and is reset with mProgress after each step.
     */
    private long mSystemTime;
    private double mInterpolatorTime;

    private boolean mIsTextAnimRunning;

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        mMax = 100;
        mProgressWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, dm);
        mProgressColor = 0x4039c3c1;
        mIndexWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        mTextColor = resources.getColor(R.color.learn_white);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, dm);
        initialize();
    }

    private void initialize()
    {
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressWidth);
        mProgressPaint.setColor(mProgressColor);

        mIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndexPaint.setStyle(Paint.Style.STROKE);
        mIndexPaint.setStrokeCap(Paint.Cap.ROUND);
        mIndexPaint.setStrokeWidth(mIndexWidth);
        mIndexPaint.setColor(0xff76d7cd);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float halfProgressWidth = mProgressWidth / 2f;
        // A stroke is centred on its path, so insetting by half its width keeps the ring's outer
        // edge inside the view.
        mRectF.set(halfProgressWidth, halfProgressWidth, width - halfProgressWidth, height - halfProgressWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.save();
        String text = String.valueOf(mCount);
        if (!TextUtils.isEmpty(text)) {
            // ascent is negative, so this centres the glyph box: height 400, ascent -130 and
            // descent 30 put the baseline at (400 + 100) / 2 = 250.
            float textHeight = height - (mTextPaint.descent() + mTextPaint.ascent());
            float textYAxis = textHeight / 2f;
            float textScale = 1 + 0.0064f * mTextProgress;
            canvas.scale(textScale, textScale, width / 2, height / 2);
            canvas.drawText(text, (width - mTextPaint.measureText(text)) / 2f, textYAxis, mTextPaint);
        }
        canvas.restore();

        // One full circle for each count left after the current one, all in the same place; the
        // paint's alpha is 0x40, so they build up and the ring is darker while more counts remain.
        for (int i = 0; i < mCount - 1; i++) {
            canvas.drawCircle(width / 2, height / 2, mRectF.width() / 2f, mProgressPaint);
        }

        if (mCount != 0) {
            canvas.save();
            canvas.rotate(-90, width / 2, height / 2);
            // After the -90 rotation, angle 0 is at twelve o'clock; the arc starts at the progress
            // angle and sweeps the rest, so mProgress 25 starts at 90 and sweeps 270, and a sweep
            // of 0 at full progress becomes a full ring.
            float angle = (mProgress / mMax) * CIRCLE_ANGLE;
            float sweepAngle = CIRCLE_ANGLE - angle;
            if (sweepAngle == 0) {
                sweepAngle = CIRCLE_ANGLE;
            }
            canvas.drawArc(mRectF, angle, sweepAngle, false, mProgressPaint);
            canvas.restore();
        }

        canvas.save();
        for (int i = 0; i < 8; i++) {
            // Rotations add up, giving 0, 45, 135, 270, 450, 675, 945 and 1260 degrees, which hit
            // each multiple of 45 once; each tick is three tick widths long and centred on the
            // ring's right edge.
            canvas.rotate(i * 45, width / 2, height / 2);
            canvas.drawLine(mRectF.right - mIndexWidth * 1.5f, mRectF.centerY(), mRectF.right + mIndexWidth * 1.5f, mRectF.centerY(), mIndexPaint);
        }
        canvas.restore();
    }

    public void startCount() {
        mTextProgress = 100f;
        // Clearing both chains first stops a repeated call from running two ticking chains at
        // once; every cycle starts with the text phase.
        if (mTextHandler.hasMessages(HANDLER_WHAT)) {
            mTextHandler.removeMessages(HANDLER_WHAT);
        }
        if (mProgressHandler.hasMessages(HANDLER_WHAT)) {
            mProgressHandler.removeMessages(HANDLER_WHAT);
        }
        mTextHandler.sendEmptyMessage(HANDLER_WHAT);
    }

    public Interpolator getInterpolator()
    {
        return mInterpolator;
    }

    /**
     * Set the interpolator to animate the progress.
     */
    public void setInterpolator(Interpolator interpolator)
    {
        mInterpolator = interpolator;
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    /**
     * The width and color set here go to the ring's paint; a new width also measures the ring's
     * bounds again.
     */
    public void setProgressWidth(int progressWidth) {
        mProgressWidth = progressWidth;
        mProgressPaint.setStrokeWidth(mProgressWidth);
        requestLayout();
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        mProgressPaint.setColor(mProgressColor);
        invalidate();
    }

    private Handler mTextHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // From 100 it takes 17 ticks of 6 to drop below zero (100 - 102 = -2); the value then
            // clamps to 0 and the progress chain starts from a fresh clock reading.
            mTextProgress = mTextProgress - 6f;
            if (mTextProgress < 0) {
                mTextProgress = 0;
                mSystemTime = System.currentTimeMillis();
                mProgressHandler.sendEmptyMessage(HANDLER_WHAT);
            } else {
                mTextHandler.sendEmptyMessageDelayed(HANDLER_WHAT, 10);
            }
            invalidate();
            return false;
        }
    });

    private Handler mProgressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 800 / 100 = 8 ms per tick, so a step lasts about 800 ms.
            int duration = (int) (800f / mMax);
            mInterpolatorTime = (mInterpolatorTime == 0.0) ? 0.01 : (mInterpolatorTime + 0.01);
            long systemTime = System.currentTimeMillis();
            // Paces ticks on the real gap since the last one: a late tick shortens the next delay
            // by its overrun, so with 8 ms a gap of 11 gives 5, and a gap of 20 gives -4, which
            // Handler runs without delay; a shorter gap is reused, and a gap of 0 falls back to 8.
            int costTime = (systemTime - mSystemTime > duration) ? (duration - (int)(systemTime - mSystemTime - duration)) : (systemTime-mSystemTime != 0) ? (int)(systemTime-mSystemTime) : duration;
            mSystemTime = systemTime;
            switch (mInterpolator) {
                default:
                case None:
                    mProgress++;
                    break;
                case Accelerate:
                    mProgress = (float) Math.pow(mInterpolatorTime, 2.0) * mMax;
                    break;
                case Decelerate:
                    mProgress = (1 - (float) Math.pow((1 - mInterpolatorTime), 2)) * mMax;
                    break;
                case AccelerateDecelerate:
                    // Half a cosine wave: t 0 gives 0, t 0.5 gives mMax / 2 and t 1 gives mMax,
                    // slow at both ends.
                    mProgress = (0.5f + (float) Math.cos(Math.PI * (mInterpolatorTime + 1.0)) / 2.0f) * mMax;
                    break;
            }
            // A finished step resets progress and curve input and uses up one count. It then
            // either restarts the text phase for the next number or, at zero, posts nothing more
            // and notifies the listener if one is set.
            if (mProgress >= 100) {
                mProgress = 0;
                mInterpolatorTime = 0.0;
                mCount--;
                if (mCount > 0) {
                    mTextProgress = 100f;
                    mTextHandler.sendEmptyMessage(HANDLER_WHAT);
                } else {
                    if (onCountDownAnimationListener != null)
                    {
                        onCountDownAnimationListener.onAnimationEnd();
                    }
                }
            } else {
                mProgressHandler.sendEmptyMessageDelayed(HANDLER_WHAT, costTime);
            }
            invalidate();
            return true;
        }
    });

    @Override
    protected void onDetachedFromWindow() {
        if (mTextHandler != null) {
            mTextHandler.removeMessages(HANDLER_WHAT);
        }
        if (mProgressHandler != null) {
            mProgressHandler.removeMessages(HANDLER_WHAT);
        }
        super.onDetachedFromWindow();
    }

    public void setOnCountDownAnimationListener(OnCountDownAnimationListener onCountDownAnimationListener)
    {
        this.onCountDownAnimationListener = onCountDownAnimationListener;
    }
}
