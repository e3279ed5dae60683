/*
 * Base view that hands drawing and size changes to two abstract hooks that subclasses fill in, and
 * measures itself from the parent's spec. onMeasure first lets View compute its default size,
 * then, per axis, takes the exact size for EXACTLY, the smaller of a padded size and the limit for
 * AT_MOST, and zero for any other mode.
 */
package com.fenvonia.app.studyroom2.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class SRCustomViewAbstract extends View {

	public SRCustomViewAbstract(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// initView has an empty body, so all three constructors leave the view in the same state.
		initView();
	}
	
	public SRCustomViewAbstract(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public SRCustomViewAbstract(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
	}
	
	protected abstract void customDraw(Canvas canvas);
	protected abstract void sizeChanged(int w, int h, int oldw, int oldh);
	
	@Override protected void onDraw(Canvas canvas) {
		customDraw(canvas);
	}
	
	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		sizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// For AT_MOST the padding and suggested minimum are added on top of the size the default
		// measure already produced, and the result is clamped to the spec size.
		int computedWidth  = (getPaddingLeft() + getPaddingRight()  + getSuggestedMinimumWidth())  + getMeasuredWidth();
		int computedHeight = (getPaddingTop()  + getPaddingBottom() + getSuggestedMinimumHeight()) + getMeasuredHeight();
		
		// In UNSPECIFIED mode the raw measure spec value is kept
		int measuredWidth  = widthMeasureSpec;
		int measuredHeight = heightMeasureSpec;
		
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
		case MeasureSpec.EXACTLY:
			measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			break;
		case MeasureSpec.AT_MOST:
			measuredWidth = Math.min(computedWidth, MeasureSpec.getSize(widthMeasureSpec));
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		default:
			measuredWidth = 0;
			break;
		}
		
		switch (MeasureSpec.getMode(heightMeasureSpec)) {
		case MeasureSpec.EXACTLY:
			measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
			break;
		case MeasureSpec.AT_MOST:
			measuredHeight = Math.min(computedHeight, MeasureSpec.getSize(heightMeasureSpec));
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		default:
			measuredHeight = 0;
			break;
		}
		
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
