/*
 * Abstract pannable, zoomable view that draws subclass content through customDraw inside a
 * contentRect, scaled so that content drawn at natural size fills the rect. Layout confirms the
 * width with the subclass, resets contentRect to the natural size and sizes the height from the
 * content. Callers pass events to onTouchProc. One finger pans freely with no bounds or slop. Two
 * fingers pinch about their midpoint, previewed on the canvas and written into contentRect when a
 * finger lifts. A double tap resets zoom and position.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class SoosickViewAbstractBackup extends View implements SoosickViewHostInterface {
	/**
	 * Recomputed at each draw as the rect width over the natural width, e.g. 2160 / 1080 = 2 after
	 * a 2× pinch.
	 */
	private float					scale			= 1.0f;		// contentRect의 가로치 대비 컨텐트 scale 
	
	/** 내용의 위치와 크기
	 */
	private RectF					contentRect		= new RectF();
	
	/** 핀치줌용 변수
	 */
	private float					startPinchDistance	= 0.0f;
	private float					pinchDistance	= 0.0f;

	/**
	 * DOWN enters drag mode at once, so every one-finger move pans.
	 */
	private int						touchMode		= 0;			// 0=none, 1=drag, 2=pinchZoom
	private float					lastX			= 0.0f;
	private float					lastY			= 0.0f;

	private float					zoomScale		= 1.0f;
	private float					pivotX			= 0.0f;
	private float					pivotY			= 0.0f;

	/** 더블탭 줌 토글용
	 */
	private long					lastTapTime		= 0;
	
	/**
	 * -1 means no previous midpoint; updatePinch moves the old midpoint here on each move.
	 */
	private float					prevPivotX		= -1.0f;
	private float					prevPivotY		= -1.0f;
	
	
	protected SoosickViewAbstractBackup(Context context) {
		super(context);
		init();
	}

	protected SoosickViewAbstractBackup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected SoosickViewAbstractBackup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

	@Override
	public final void invalidateUI() {
		this.invalidate();
	}

	@Override
	public final Context getUIContext() {
		return getContext();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Pinch preview: the stored rect plus a temporary scale about the finger midpoint.
		if (touchMode == 2) {		// pinch zoom state
			canvas.save();
			canvas.scale(zoomScale, zoomScale, pivotX, pivotY);
			
			drawContent(canvas);
			
			canvas.restore();
		} else {					// drag 등 영속적 이동
			drawContent(canvas);
		}
	}

	
	private void drawContent(Canvas canvas) {
		canvas.save();
			canvas.translate(contentRect.left, contentRect.top);

			scale	= contentRect.width() / getComputedWidth();
			
			canvas.scale(scale, scale, 0f, 0f);
			
			customDraw(canvas);
			
		canvas.restore();
	}
	
	
	protected abstract void customDraw(Canvas canvas);


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewSizeChanged(w, h, oldw, oldh);
		
		resetViewRect();
		// The layout request leaves the size-change callback with a 10 ms delay, so onMeasure runs
		// again with the subclass's new size.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		}, 10L);
	}
	
	protected abstract void viewSizeChanged(int w, int h, int oldw, int oldh);


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int seedWidth;
	    int seedHeight;
	    
	    int measuredWidth	= getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth() + getMeasuredWidth();
	    int measuredHeight	= getPaddingTop() + getPaddingBottom() + getSuggestedMinimumHeight() + getMeasuredHeight();
	    
	    int widthMode		= MeasureSpec.getMode(widthMeasureSpec);
	    MeasureSpec.getMode(heightMeasureSpec);
	    
	    switch (widthMode) {
	       case MeasureSpec.AT_MOST:  // = wrap_content
	    	   seedWidth	= measuredWidth;
	    	   float computedWidth = getComputedWidth();
	    	   // E.g. natural width 300.2 → 301; a width of zero falls back to the default
	    	   // measurement.
	    	   if (computedWidth != 0) {
	    		   seedWidth	= (int)Math.ceil(computedWidth);
	    	   }
	           break;
	
	       case MeasureSpec.EXACTLY:
	    	   seedWidth	= MeasureSpec.getSize(widthMeasureSpec);
	           break;
	
	       case MeasureSpec.UNSPECIFIED:
	    	   seedWidth	= widthMeasureSpec;
	           break;
	
	       default:
	    	   seedWidth	= 0;
	    	   break;
	    }
	    
	    // confirm sizes
	    widthSizeConfirmed(seedWidth);
		
		// The subclass lays out at the confirmed width first, so the height read below reflects
		// it; this also discards any pan or zoom.
		resetViewRect();
		
		float computedHeight = getComputedHeight();
		seedHeight	= (computedHeight == 0) ? measuredHeight : (int)Math.ceil(computedHeight);
		
		this.setMeasuredDimension(seedWidth, seedHeight);
	}
	
	protected abstract void widthSizeConfirmed(int widthSize);
	protected abstract float getComputedWidth();
	protected abstract float getComputedHeight();

	
	protected void resetViewRect() {
		contentRect.set(0, 0, getComputedWidth(), getComputedHeight());
	}
	
	
	public boolean onTouchProc(View v, MotionEvent event, int action, float evx, float evy) {
		switch (action) {
			case MotionEvent.ACTION_DOWN :
				touchMode	= 1;
				lastX		= evx;
				lastY		= evy;
				break;
			case MotionEvent.ACTION_UP :
				long now	= System.currentTimeMillis();
				// Two UPs less than 300 ms apart reset zoom and position.
				if (now - lastTapTime < 300) {		// double tap zoom toggle
					resetZoom();
				}
				lastTapTime	= now;
				touchMode	= 0;
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN :
				startPinchDistance	= getPinchSpan(event);	// 시작 지점 간 거리
				touchMode	= 2;
				prevPivotX	= -1.0f;
				prevPivotY	= -1.0f;
				
				updatePinch(event);
				break;
				
			// Writes the scale into contentRect before leaving mode 2, because applyZoomMatrix
			// acts only in that mode.
			case MotionEvent.ACTION_POINTER_UP :
				applyZoomMatrix();
				touchMode	= 0;
				break;
				
			case MotionEvent.ACTION_MOVE :
				if (touchMode == 1) {
					// Free pan with no bounds check: content can move off screen in any direction.
					contentRect.offset(evx - lastX, evy - lastY);
					lastX	= evx;
					lastY	= evy;
				} else if (touchMode == 2) {														// pinch zooming
					updatePinch(event);
					// Moving the rect by the midpoint's travel pans during the pinch.
					contentRect.offset(pivotX - prevPivotX, pivotY - prevPivotY);
				}
				
				break;
		}
		
		return true;
	}
	
	/**
	 * Same rect as resetViewRect, with zoomScale also returned to 1.
	 */
	private void resetZoom() {
		// zoom recovery
		zoomScale	= 1f;
		// content recovery
		contentRect.set(0, 0, getComputedWidth(), getComputedHeight());
	}
	
	// zooming matrix 적용
	private void applyZoomMatrix() {
		if (touchMode == 2) {
			// E.g. zoom 0.5 about x 200 turns left 0 and right 1000 into 100 and 600.
			Matrix m	= new Matrix();
			m.setScale(zoomScale, zoomScale, pivotX, pivotY);
			m.mapRect(contentRect);
		}
	}
	
	// zoomScale, 중점 좌표 갱신
	private void updatePinch(MotionEvent event) {
		pinchDistance	= getPinchSpan(event);
		// Ratio to the distance at POINTER_DOWN, which is 1 right after the second finger lands.
		zoomScale	= pinchDistance / startPinchDistance;
		
		prevPivotX	= pivotX;
		prevPivotY	= pivotY;
		pivotX	= (event.getX(0) + event.getX(1)) / 2f;
		pivotY	= (event.getY(0) + event.getY(1)) / 2f;
	}
	
	private float getPinchSpan(MotionEvent event) {
		float dx	= event.getX(0) - event.getX(1);
		float dy	= event.getY(0) - event.getY(1);
		return (float)Math.sqrt(dx * dx + dy * dy);
	}
	
}
