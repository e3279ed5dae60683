/*
 * Draws a rounded horizontal progress bar from 0 to 100, with an optional caption line above it
 * that shows the text on the left and the score on the right. Styling comes from XML attributes,
 * which the constructor reads before init() builds the paints from them. onDraw renders
 * mProgressAnim, not mProgress. setProgress moves mProgressAnim one step at a time through a
 * Handler message loop and reports the start and end of each run to an optional listener, while
 * setProgressNoAnim jumps straight to the value. onMeasure reserves room for the bar plus the
 * caption line only when text is non-empty.
 */
package com.fenvonia.app.studyroom2.page.course.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class ProgressLayout extends View {
    /**
     * Target length in milliseconds of an animation covering 50 or more steps; shorter runs use a
     * fixed 40 ms per step instead.
     */
    private static final int ANIMATION_TOTAL_TIME = 1000;
    /**
     * Upper bound accepted by setProgress and setProgressNoAnim; values outside 0..mMax are
     * ignored.
     */
    private final int mMax = 100;
    protected int mMinWidth = 24;
    protected int mMinHeight = 24;
    protected int mGravity = Gravity.TOP;
    protected int mProgressBgColor = 0xffe5e5e5;
    protected int mProgressColor = 0xffffff00;
    protected CharSequence mText = "";
    protected int mTextSize = 13;
    protected int mTextColor = 0xffb2b2b2;
    /**
     * Vertical gap in pixels between the caption baseline area and the bar; it is only counted
     * when mText is non-empty.
     */
    protected int mSpaceSize = 20;
    protected int mProgressSize = 32;
    protected Context mContext;
    protected TextPaint mTextPaint;
    protected Paint mProgressBgPaint;
    protected Paint mProgressPaint;
    protected Paint mCirclePaint;
    protected int mCircleColorProgress = 0xffdd9100;
    protected int mCircleColorDefault = 0xffb2b2b2;
    protected int mCircleRightSpace;
    protected int mDividerColorDefault = 0x0d000000;
    protected Paint mDividerPaint;
    protected float mCircleRadius;
    protected boolean isCircleVisible;
    /**
     * Target value set by the public setters and printed in the caption.
     */
    protected int mProgress;
    /**
     * Value actually drawn; it trails mProgress by one unit per handler message until the two are
     * equal.
     */
    protected int mProgressAnim;
    protected int mCaptionColor;

    /**
     * Set when an animation run begins and cleared when mProgressAnim reaches mProgress, so the
     * step delay and onAnimationStart are handled only once per run.
     */
    private boolean isAnimRunning;

    public ProgressLayout(final Context context) {
        this(context, null, 0);
    }

    public ProgressLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        final Resources res = this.getResources();
        // Converts the 13sp default to pixels first so that a missing pl_textSize attribute still
        // yields a scaled size.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, res.getDisplayMetrics());
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = res.getDisplayMetrics().density;
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressLayout, defStyle, 0);
        mProgressSize = a.getDimensionPixelSize(R.styleable.ProgressLayout_pl_progressSize, mProgressSize);
        mTextSize = a.getDimensionPixelSize(R.styleable.ProgressLayout_pl_textSize, mTextSize);
        mTextColor = a.getColor(R.styleable.ProgressLayout_pl_textColor, mTextColor);
        if (a.hasValue(R.styleable.ProgressLayout_android_text)) {
            mText = a.getText(R.styleable.ProgressLayout_android_text);
        }
        if (a.hasValue(R.styleable.ProgressLayout_android_gravity)) {
            mGravity = a.getInt(R.styleable.ProgressLayout_android_gravity, Gravity.TOP);
        }

        mSpaceSize = a.getDimensionPixelSize(R.styleable.ProgressLayout_pl_spaceSize, mSpaceSize);

        mProgressBgColor = a.getColor(R.styleable.ProgressLayout_pl_progressBgColor, mProgressBgColor);
        mProgressColor = a.getColor(R.styleable.ProgressLayout_pl_progressColor, mProgressColor);
        mCircleColorDefault = a.getColor(R.styleable.ProgressLayout_pl_circleColorDefault, mCircleColorDefault);
        mCircleColorProgress = a.getColor(R.styleable.ProgressLayout_pl_circleColorProgress, mCircleColorProgress);
        // The default radius uses mProgressSize after the attribute has been read, e.g. a 32px bar
        // gives a 10px radius through integer division.
        mCircleRadius = a.getDimensionPixelSize(R.styleable.ProgressLayout_pl_circleRadius, mProgressSize / 3);
        isCircleVisible = a.getBoolean(R.styleable.ProgressLayout_pl_circleVisible, false);
        mProgress = a.getInt(R.styleable.ProgressLayout_pl_progress, mProgress);

        a.recycle();
        // Starts the drawn value equal to the target so an XML-supplied pl_progress shows at once
        // instead of animating from 0.
        mProgressAnim = mProgress;
        mCircleRightSpace = StudyRoomFunc.convertDpToPixel(2.0F);
        // Must run after the attributes are read, because the paints copy the colors, size and
        // stroke values at this point.
        init();
    }

    /**
     * Builds every paint from the current fields; mCaptionColor falls back to the text color while
     * it is still 0, so a caption color set later through setCaptionColor is kept.
     */
    protected void init() {
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(mTextSize);
        if (mCaptionColor == 0) {
            mCaptionColor = mTextColor;
        }
        // progress bg / progress
        mProgressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressBgPaint.setColor(mProgressBgColor);
        mProgressBgPaint.setStyle(Style.FILL);
        mProgressBgPaint.setStrokeWidth(mProgressSize);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Style.FILL);
        mProgressPaint.setStrokeWidth(mProgressSize);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(mCircleColorDefault);
        mCirclePaint.setStyle(Style.FILL);

        mDividerPaint = new Paint();
        mDividerPaint.setColor(mDividerColorDefault);
        mDividerPaint.setStyle(Style.STROKE);
        mDividerPaint.setStrokeWidth(2);
    }

    /**
     * Draws within the width left after horizontal padding, using two nested saves: the outer one
     * places the block according to gravity, and the inner one moves the origin onto the bar's
     * vertical centre line.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        final int paddingLeft = this.getPaddingLeft();
        final int paddingTop = this.getPaddingTop();
        final int paddingRight = this.getPaddingRight();
        final int paddingBottom = this.getPaddingBottom();

        final int w = canvas.getWidth() - paddingLeft - paddingRight;

        float captionHeight = 0f;

        if (mText.length() != 0) {
            captionHeight = mTextPaint.getTextSize() + mSpaceSize;
        }
        // 캔버스 이동
        canvas.save();
        // Only the exact CENTER and BOTTOM values are matched, so combined flags such as
        // CENTER_VERTICAL fall through to top alignment; centering uses the full canvas height and
        // ignores vertical padding.
        if (mGravity == Gravity.CENTER) {
            canvas.translate(paddingLeft, (canvas.getHeight() - (mProgressSize + captionHeight)) / 2);
        } else if (mGravity == Gravity.BOTTOM) {
            canvas.translate(paddingLeft, canvas.getHeight() - (paddingBottom + mProgressSize + captionHeight));
        } else {
            canvas.translate(paddingLeft, paddingTop);
        }
        // 진행률, 퍼센티지
        if (mText.length() != 0) {
            // The color and typeface are reset on every pass because the same paint is switched to
            // the score style just below.
            mTextPaint.setColor(mTextColor);
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(mText.toString(), 0, mTextPaint.getTextSize(), mTextPaint);

            // A score of 0 is drawn in the caption color, and any other score in the bar's
            // progress color.
            if (mProgress == 0) {
                mTextPaint.setColor(mCaptionColor);
            } else {
                mTextPaint.setColor(mProgressColor);
            }
            mTextPaint.setTypeface(Typeface.DEFAULT);
            // Right-aligns the score with the suffix "점" by subtracting its measured width from w,
            // on the same baseline as the left text.
            canvas.drawText(mProgress + "점", w - mTextPaint.measureText(mProgress + "점"), mTextPaint.getTextSize(), mTextPaint);
        }
        canvas.save();
        // Moves the origin to the bar's centre line, so the bar and all markers below are drawn at
        // y = 0.
        canvas.translate(0, captionHeight + mProgressSize / 2);
        // 프로그레스 배경색
        canvas.drawCircle(mProgressSize / 2, 0, mProgressSize / 2, mProgressBgPaint);
        canvas.drawCircle(w - mProgressSize / 2, 0, mProgressSize / 2, mProgressBgPaint);
        canvas.drawLine(mProgressSize / 2, 0, w - mProgressSize / 2, 0, mProgressBgPaint);

        // 프로그레스
        float eachItemWidth = (w - mCircleRadius - mCircleRightSpace) / 10;
        // Divides the width, less the circle radius and right gap, into ten slots and maps
        // progress onto them; e.g. a 300px usable width gives 30px slots, and mProgressAnim 50
        // gives centerX 150, capped so the end cap stays inside w.
        float centerX = Math.min((mProgressAnim / 10f) * eachItemWidth, w - mProgressSize / 2);
        // The fill is skipped while its end would sit left of the start cap; e.g. with a 32px bar,
        // progress 5 in 30px slots gives 15 < 16, so nothing is filled.
        if (centerX >= mProgressSize / 2) {
            canvas.drawCircle(mProgressSize / 2, 0, mProgressSize / 2, mProgressPaint);
            canvas.drawCircle(centerX, 0, mProgressSize / 2, mProgressPaint);
            canvas.drawLine(mProgressSize / 2, 0, centerX, 0, mProgressPaint);
        }

        if (isCircleVisible) {
            // 서클
            for (int i = 0; i < 10; i++) {
                // Integer division colors whole tens only; e.g. 35 highlights the first 3 of the
                // 10 dots.
                if (i < (mProgressAnim / 10)) {
                    mCirclePaint.setColor(mCircleColorProgress);
                } else {
                    mCirclePaint.setColor(mCircleColorDefault);
                }
                // Dot i sits at the end of slot i, so the tenth dot marks progress 100.
                centerX = (i + 1) * eachItemWidth;
                canvas.drawCircle(centerX, 0, mCircleRadius, mCirclePaint);
            }
        } else {
            // 눈금
            for (int i = 1; i < 4; i++) {
                // Without dots, three dividers cross the full bar height at quarter points; e.g. w
                // = 300 places them at 75, 150 and 225.
                centerX = (i / 4f) * w;
                canvas.drawLine(centerX, -mProgressSize / 2, centerX, mProgressSize / 2, mDividerPaint);
            }
        }
        // Restores in reverse order: first the bar translation, then the gravity translation.
        canvas.restore();
        canvas.restore();
    }

    /**
     * Width is at least mMinWidth; height is the bar alone, or the bar plus text size plus spacing
     * when there is text. Padding is added, and resolveSizeAndState then applies the parent's
     * measure spec.
     */
    @Override
    synchronized protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int minimumWidth = Math.max(mMinWidth, this.getSuggestedMinimumWidth());
        int minimumHeight = this.getSuggestedMinimumHeight();
        int height;
        if (mText.length() != 0) {
            height = (int) (mProgressSize + mTextPaint.getTextSize() + mSpaceSize);
            minimumHeight = Math.max(height, minimumHeight);
        } else {
            minimumHeight = Math.max(mProgressSize, minimumHeight);
        }
        this.setMeasuredDimension(resolveSizeAndState(minimumWidth + this.getPaddingLeft() + this.getPaddingRight(), widthMeasureSpec, 0),
                resolveSizeAndState(minimumHeight + this.getPaddingTop() + this.getPaddingBottom(), heightMeasureSpec, 0));
    }

    public void invalidate() {
        super.invalidate();
    }

    /**
     * Each message advances mProgressAnim by one toward mProgress, redraws, and posts the next
     * message until they match; the Handler is bound to the Looper of the thread that builds the
     * view.
     */
    private Handler mProgressAnimHandler = new Handler(new Handler.Callback() {
        int delay;

        @Override
        public boolean handleMessage(Message msg) {
            if (!isAnimRunning) {
                isAnimRunning = true;
                // Delay is fixed at the start of a run; e.g. moving 0 to 100 gives 1000 / 100 = 10
                // ms per step, while moving 20 steps uses 40 ms each, about 800 ms in total.
                int divisor = Math.abs(mProgress - mProgressAnim);
                if (divisor >= 50) {
                    delay = ANIMATION_TOTAL_TIME / divisor;
                } else {
                    delay = 40;
                }

                if (mOnProgressAnimListener != null) {
                    mOnProgressAnimListener.onAnimationStart();
                }
            }

            // Steps in either direction, so lowering the progress animates downward.
            if (mProgressAnim < mProgress) {
                mProgressAnim++;
                invalidate();
                mProgressAnimHandler.sendEmptyMessageDelayed(0, delay);
            } else if (mProgressAnim > mProgress) {
                mProgressAnim--;
                invalidate();
                mProgressAnimHandler.sendEmptyMessageDelayed(0, delay);
            } else {
                // Also reached on the first message when the target equals the drawn value, in
                // which case onAnimationStart and onAnimationEnd fire back to back.
                mProgressAnim = mProgress;
                isAnimRunning = false;
                if (mOnProgressAnimListener != null) {
                    mOnProgressAnimListener.onAnimationEnd();
                }
            }
            return false;
        }
    });

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0..mMax are silently dropped; a valid value starts or joins the step loop
     * instead of redrawing directly.
     */
    public void setProgress(int i) {
        if (i >= 0 && i <= mMax) {
            mProgress = i;
            mProgressAnimHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Sets both the target and the drawn value so no animation runs; repeating the current value
     * does nothing.
     */
    public void setProgressNoAnim(int i) {
        if (mProgress != i && i >= 0 && i <= mMax) {
            mProgress = i;
            mProgressAnim = i;
            invalidate();
        }
    }

    /**
     * Layout is requested because an empty versus non-empty text changes the measured height; the
     * text must not be null, since onDraw and onMeasure call length() on it.
     */
    public void setText(String text) {
        mText = text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int size) {
        if (size == mTextPaint.getTextSize()) {
            return;
        }
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, mContext.getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /**
     * mCircleRadius is not recomputed here, so dots keep the radius from construction.
     */
    public void setStrokeSize(int size) {
        // Remeasures and applies the new width to the bar paints.
        mProgressSize = size;
        mProgressBgPaint.setStrokeWidth(size);
        mProgressPaint.setStrokeWidth(size);
        requestLayout();
        invalidate();
    }

    /**
     * The caption color applies only to the score text while the progress is 0.
     */
    public void setCaptionColor(int color) {
        mCaptionColor = color;
        invalidate();
    }

    private OnProgressAnimListener mOnProgressAnimListener;

    public void setOnProgressAnimListener(OnProgressAnimListener onProgressAnimListener) {
        this.mOnProgressAnimListener = onProgressAnimListener;
    }

    /**
     * Callbacks run on the Handler's thread, once when a run begins and once when mProgressAnim
     * reaches mProgress.
     */
    public interface OnProgressAnimListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
