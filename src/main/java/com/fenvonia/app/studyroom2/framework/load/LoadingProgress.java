/*
 * Draws a horizontal progress bar with a start label and an end label under it. Sizes, colours and
 * label strings come from StudyRoomSeekbar styled attributes. onMeasure lays out the bar
 * rectangles and the corner radius, onDraw paints the track, then the filled part, then both
 * labels, and setRate sets the filled fraction and requests a redraw.
 */
package com.fenvonia.app.studyroom2.framework.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.view.Paint4Text;

public class LoadingProgress extends View{

    private int aProgressHeight;
    private int aProgressColor;
    private int aProgressColorSelected;
    private String aTagStringStart;
    private String aTagStringEnd;
    private int aTagColor;
    private int aTagSize;

    private float aProgressRound = 0f;
    private float mRate = 0f;
    private RectF mProgressRect;
    private RectF mProgressRectMovable;
    private RectF mProgressRectSelected;
    private Paint mPaint;
    private Paint4Text pText;

	public LoadingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

        // Recycled in the finally block, so the attribute array is released even if a read throws.
        // Unset attributes fall back to 0 sizes, transparent track and tag colours, a black fill
        // and null labels.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StudyRoomSeekbar, 0, 0);
        try {
            aProgressHeight = a.getDimensionPixelSize(R.styleable.StudyRoomSeekbar_progressHeight, 0);
            aProgressColor = a.getColor(R.styleable.StudyRoomSeekbar_progressColor, 0x00000000);
            aProgressColorSelected = a.getColor(R.styleable.StudyRoomSeekbar_progressColorSelected, 0xFF000000);
            aTagStringStart = a.getString(R.styleable.StudyRoomSeekbar_tagStringStart);
            aTagStringEnd = a.getString(R.styleable.StudyRoomSeekbar_tagStringEnd);
            aTagColor = a.getColor(R.styleable.StudyRoomSeekbar_tagColor, 0x00000000);
            aTagSize = a.getDimensionPixelSize(R.styleable.StudyRoomSeekbar_tagSize, 0);
        } finally {
            a.recycle();
        }

        mProgressRect = new RectF();
        mProgressRectMovable = new RectF();
        mProgressRectSelected = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pText = new Paint4Text(aTagSize, 0f);
        pText.setTextColor(aTagColor);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width follows the measure spec, while the height below ignores heightMeasureSpec and
		// is always padding plus bar height plus tag size.
		final int width = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec, 1);

        final int height = getPaddingBottom() + getPaddingTop() + aProgressHeight + aTagSize;
        
        // The bar starts at padding top and is bar height tall, leaving the tag text size below
        // it; e.g. height 40 and bar 10 with padding 0 gives top 0 and bottom 10.
        mProgressRect.set(getPaddingLeft(), getPaddingTop(), (width-getPaddingRight()), getPaddingTop() + aProgressHeight);
        mProgressRectSelected.set(mProgressRect);
        mProgressRectMovable.set(mProgressRect);

        // Rounds corners to a third of the bar height; a 12px bar gets a 4px radius.
        aProgressRound = mProgressRect.height() / 3f;

        setMeasuredDimension(width, height);
    }

	@Override
	protected void onDraw(Canvas canvas) {
        mPaint.setColor(aProgressColor);
        canvas.drawRoundRect(mProgressRect, aProgressRound, aProgressRound, mPaint);

        mPaint.setColor(aProgressColorSelected);
        // Stretches the filled part from the left edge by the rate. For example, left 10, width
        // 200 and rate 0.25 give a right edge of 60.
        mProgressRectSelected.right = mProgressRectMovable.left + (mProgressRectMovable.width() * mRate);
        canvas.drawRoundRect(mProgressRectSelected, aProgressRound, aProgressRound, mPaint);

        // Both labels sit just below the bar, offset by 15% of the tag size. The start label is
        // left-aligned at the bar's left edge and the end label is right-aligned at its right
        // edge.
        pText.drawText(canvas, mProgressRect.left, mProgressRect.bottom + (aTagSize * 0.15f), Paint.Align.LEFT, aTagStringStart);
        pText.drawText(canvas, mProgressRect.right, mProgressRect.bottom + (aTagSize * 0.15f), Paint.Align.RIGHT, aTagStringEnd);
    }

    /**
     * Clamped to the range 0 to 1, so 1.4 draws a full bar and -0.2 an empty one.
     */
    public void setRate(float rate){
        mRate = rate;
        if(mRate < 0)mRate = 0f;
        if(mRate > 1)mRate = 1f;

        invalidate();
    }
}
