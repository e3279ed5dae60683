/*
 * Abstract Android view that draws subclass content through customDraw inside a movable, scalable
 * content rectangle (contentRect). Subclasses report the content's natural size through
 * getComputedWidth/getComputedHeight, and they receive the confirmed width from onMeasure;
 * onMeasure then rebuilds contentRect and sets the view height from the content. Once
 * setTouchEnable is called, each touch goes to onTouchProc. One-finger drags move overflowing
 * content, clamped at its edges. A two-finger pinch is previewed as a canvas scale and written
 * into contentRect when a finger lifts. A quick second tap toggles a fit-to-width zoom. loadAGun
 * followed by shootAGun starts wide content right-aligned and then animates it back to the left
 * edge.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.libs.soosick.SUtils;

/**
 * Implements the host interface by forwarding invalidateUI to invalidate and getUIContext to
 * getContext; both are final, so subclasses cannot change that wiring.
 */
public abstract class SoosickViewAbstract extends View implements SoosickViewHostInterface {
	/** 화면 배율
	 */
	private float					contentScale			= 1.0f;		// contentRect의 가로치 대비 컨텐트 scale

	/**
	 * Set by loadAGun. While it is true, resetViewRect shifts content wider than the view so that
	 * its right edge meets the view's right edge; the shootAGun animation clears it when it
	 * reaches left 0.
	 */
	private boolean					alignRight				= false;	// 화면 오른쪽부터 붙여 출력
	/**
	 * True while the shootAGun message loop is moving content; once it is false, the next message
	 * does nothing and the loop ends.
	 */
	private boolean					scrolling				= false;	// 오른쪽 시작 스크롤 중
	
	/**
	 * Inner padding in pixels. drawContent applies it after scaling, and subclasses add it to the
	 * computed size; it is separate from the View's own padding.
	 */
	protected float					mPaddingLeft			= 0f;
	protected float					mPaddingTop				= 0f;
	protected float					mPaddingRight			= 0f;
	protected float					mPaddingBottom			= 0f;
	
	/** 내용의 위치와 크기
	 */
	private RectF					contentRect				= new RectF();
	
	/** 핀치줌용 변수
	 */
	private float					startPinchDistance		= 0.0f;
	/**
	 * Current distance between the two fingers; updatePinch divides it by startPinchDistance, e.g.
	 * 300 / 200 gives a zoomScale of 1.5.
	 */
	private float					pinchDistance			= 0.0f;

	/**
	 * 0 = no gesture yet, 1 = drag, 2 = pinch zoom. A second finger sets 2, which enables the
	 * pinch drawing and pinch move branches.
	 */
	private int						touchMode				= 0;			// 0=none, 1=drag, 2=pinchZoom
	/**
	 * Position at ACTION_DOWN or at the last applied drag step; both the slop test and each drag
	 * delta are measured from here.
	 */
	private float					lastX					= 0.0f;
	private float					lastY					= 0.0f;

	/**
	 * Live canvas scale about (pivotX, pivotY) during a pinch, later written into contentRect; it
	 * keeps the last pinch ratio afterwards, and toggleZoom zooms in only when it is exactly 1.
	 */
	private float					zoomScale				= 1.0f;
	private float					pivotX					= 0.0f;
	private float					pivotY					= 0.0f;
	
	/** 상하 드래그 분기용 변수
	 */
	private static final float		touchSlop				= SUtils.convertDpToPixel(5);
	/**
	 * Chosen once per gesture, when movement first passes touchSlop; the vertical test runs first,
	 * so a diagonal move past slop on both axes drags vertically.
	 */
	private boolean					dragVertical			= false;
	
	/**
	 * Direction of the first move past slop; it is compared with edgeDir to decide whether the
	 * parent may intercept.
	 */
	private Dir dragDir = Dir.GoNone;
	/**
	 * Last edge at which a drag was clamped; ACTION_DOWN does not reset it.
	 */
	private Dir edgeDir = Dir.GoNone;
	/**
	 * While true, _setDisableIntercept does nothing, which keeps the parent's intercept state
	 * fixed until the next ACTION_DOWN clears it.
	 */
	private boolean locked = false;
	
	
	/** 더블탭 줌 토글용
	 */
	private long					lastTapTime				= 0;
	
	/**
	 * -1 means no previous midpoint. updatePinch copies the old midpoint here, so a pinch move
	 * shifts contentRect by the midpoint's travel.
	 */
	private float					prevPivotX				= -1.0f;
	private float					prevPivotY				= -1.0f;
	
	private Handler scrollHandler;
	
	/**
	 * Drag directions follow the finger (moving down gives GoBottom), and edge directions use the
	 * same values for the edge hit, so dragDir == edgeDir means the finger keeps pushing past that
	 * edge.
	 */
	enum Dir { GoNone, GoLeft, GoRight, GoTop, GoBottom }
	
	private void init() {
	}
	
	
	protected SoosickViewAbstract(Context context) {
		super(context);
		init();
	}

	protected SoosickViewAbstract(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected SoosickViewAbstract(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public final void invalidateUI() {
		this.invalidate();
	}

	@Override
	public final Context getUIContext() {
		return getContext();
	}


	public void setTouchEnable() {
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_MASK removes the pointer index bits, so ACTION_POINTER_DOWN/UP match no
				// matter which finger caused them.
				int action	= event.getAction() & MotionEvent.ACTION_MASK;
				float evx	= event.getX();
				float evy	= event.getY();
				
				onTouchProc(v, event, action, evx, evy);
				
				// Redraws after every event because any branch may move contentRect or change
				// touchMode.
				SoosickViewAbstract.this.invalidate();
				
				return true;
			}
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// During a pinch, the stored contentRect is drawn with an extra temporary scale about the
		// finger midpoint; applyZoomMatrix makes it permanent later.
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
			// Ratio of on-screen width to natural width, e.g. 540 / 1080 = 0.5, so customDraw can
			// draw in natural coordinates.
			contentScale	= contentRect.width() / getComputedWidth();
			
			canvas.scale(contentScale, contentScale, 0f, 0f);
			// Padding is translated after scaling, so it shrinks and grows with the content.
			canvas.translate(mPaddingLeft, mPaddingTop);
			
			customDraw(canvas);
		canvas.restore();
	}


	protected abstract void customDraw(Canvas canvas);


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewSizeChanged(w, h, oldw, oldh);
		
		resetViewRect();
		// requestLayout is posted 10 ms later instead of being called inside this size-change
		// callback; onMeasure then runs again with the subclass's updated computed size.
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
	    
	    // Fallback size for when the subclass reports zero: the View's default measurement plus
	    // padding and the suggested minimum.
	    int measuredWidth	= getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth() + getMeasuredWidth();
	    int measuredHeight	= getPaddingTop() + getPaddingBottom() + getSuggestedMinimumHeight() + getMeasuredHeight();
	    
	    int widthMode		= MeasureSpec.getMode(widthMeasureSpec);
	    MeasureSpec.getMode(heightMeasureSpec);
	    
	    // For wrap_content, the natural width rounded up is used unless it is zero, e.g. 300.2 →
	    // 301; an exact spec uses its size.
	    switch (widthMode) {
	       case MeasureSpec.AT_MOST:  // = wrap_content
	    	   seedWidth	= measuredWidth;
	    	   float computedWidth = getComputedWidth();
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
		
		// Order matters: the subclass lays out at the confirmed width first, then contentRect and
		// the height below read the updated computed size.
		resetViewRect();
		
		float computedHeight = getComputedHeight();
		seedHeight	= (computedHeight == 0) ? measuredHeight : (int)Math.ceil(computedHeight);
		
		this.setMeasuredDimension(seedWidth, seedHeight);
	}
	
	/** 이 위젯에서 액량 방식을 사용할 경우 사용하는 함수
	 */
	public void loadAGun() {
		alignRight		= true;
	}
	
	/**
	 * Acts only when the content is wider than the view. It starts a 20 ms message loop; each tick
	 * moves contentRect a fifth of the remaining distance to left 0.
	 */
	public void shootAGun() {
		if (getWidth() < getComputedWidth()) {
			scrolling	= true;
			
			scrollHandler	= new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (scrolling) {
						// E.g. left -500 moves by 100 to -400, then by 80. When a step would be
						// under 1 px, it jumps the rest, clears the flags, and the one message
						// still queued then ends the loop.
						float left	= 0f - contentRect.left;
						left	/= 5f;
						if (left < 1f)
						{
							left	= 0f - contentRect.left;
							scrolling	= false;
							alignRight	= false;
						}
						contentRect.offsetTo(contentRect.left + left, contentRect.top);
						scrollHandler.sendEmptyMessageDelayed(0, 20L);
						SoosickViewAbstract.this.invalidateUI();
					}
					
					return false;
				}
			});
			scrollHandler.sendEmptyMessage(0);
		}
	}
	
	protected abstract void widthSizeConfirmed(int widthSize);
	protected abstract float getComputedWidth();
	protected abstract float getComputedHeight();

	
	/**
	 * Puts contentRect back at the origin at natural size, discarding any drag or zoom. With
	 * alignRight and overflow it shifts left by the overflow, e.g. view 400 and content 1000 gives
	 * left -600.
	 */
	protected void resetViewRect() {
		contentRect.set(0, 0, getComputedWidth(), getComputedHeight());
		if (alignRight && getWidth() < getComputedWidth()) {
			contentRect.offset(getWidth() - getComputedWidth(), 0f);
		}
	}
	

	public void setSoosickPadding(float all) {
		setSoosickPadding(all, all, all, all);
	}

	/**
	 * Only stores the values; they take effect at the next draw or measure, because no relayout is
	 * requested here.
	 */
	public void setSoosickPadding(float left, float top, float right, float bottom) {
		mPaddingLeft	= left;
		mPaddingTop		= top;
		mPaddingRight	= right;
		mPaddingBottom	= bottom;
	}

	
	
	/**
	 * Asks the parent to stop (true) or resume (false) intercepting this gesture, unless locked.
	 */
	public void _setDisableIntercept(View v, boolean disAllow) {
		if (!locked) {
			v.getParent().requestDisallowInterceptTouchEvent(disAllow);
		}
	}
	
	
	
	/**
	 * True when any edge of contentRect lies outside the view; content that fits inside is not
	 * dragged.
	 */
	private boolean isOutOfBounds() {
		return	contentRect.left < 0 || contentRect.top < 0
				 || contentRect.right > getWidth() || contentRect.bottom > getHeight();
	}
	
	
	/**
	 * State machine over touchMode. DOWN resets to 0 and claims the gesture. MOVE past touchSlop
	 * picks a drag axis (mode 1). A second finger starts a pinch (mode 2) and locks the intercept
	 * state. POINTER_UP or CANCEL writes the pinch into contentRect and returns to 0. Returns true
	 * in every case.
	 */
	public boolean onTouchProc(View v, MotionEvent event, int action, float evx, float evy) {
		switch (action) {
			case MotionEvent.ACTION_DOWN :
				locked = false;
				_setDisableIntercept(v, true);
				dragDir = Dir.GoNone;
				touchMode	= 0;
				lastX		= evx;
				lastY		= evy;
				break;
				
			case MotionEvent.ACTION_UP :
				long now	= System.currentTimeMillis();
				// Two UPs less than 300 ms apart count as a double tap, whatever movement happened
				// between them.
				if (now - lastTapTime < 300) {		// double tap zoom toggle
					toggleZoom(evx, evy);
				}
				lastTapTime	= now;
				touchMode	= 0;
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN :
				// Hands interception back to the parent before locking, so that choice holds for
				// the rest of this gesture.
				_setDisableIntercept(v, false);
				locked = true;
				startPinchDistance	= getPinchSpan(event);	// 시작 지점 간 거리
				touchMode	= 2;
				prevPivotX	= -1.0f;
				prevPivotY	= -1.0f;
				
				updatePinch(event);
				break;
				
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_POINTER_UP :
				// Must run before touchMode is cleared, because applyZoomMatrix acts only in mode
				// 2.
				applyZoomMatrix();
				touchMode	= 0;
				break;
				
			case MotionEvent.ACTION_MOVE : {
				if (touchMode == 1) {
					// Only overflowing content is dragged; otherwise the parent is allowed to
					// intercept.
					if (isOutOfBounds()) {
						if (dragVertical) {
							float dy;
							dy	= evy - lastY;
							float top	= contentRect.top + dy;
							float bottom	= contentRect.bottom + dy;
							// Clamps so no gap opens past the content's top or bottom, keeping
							// content shorter than the view at the top; edgeDir records which
							// edge was hit.
							if (top > 0) {
								edgeDir = Dir.GoBottom;
								dy	= 0 - contentRect.top;
							} else if (bottom < getHeight()) {
								// E.g. view 800, top -100, bottom 600, drag up: min(200, 100) =
								// 100 moves the top to 0.
								edgeDir = Dir.GoTop;
								dy	= Math.min(getHeight() - contentRect.bottom, 0 - contentRect.top);
							}
							contentRect.offset(0, dy);
						} else {
							float dx;
							dx	= evx - lastX;
							float left	= contentRect.left + dx;
							float right	= contentRect.right + dx;
							if (left > 0) {
								edgeDir = Dir.GoRight;
								dx	= 0 - contentRect.left;
							} else if (right < getWidth()) {
								// E.g. view 400, left -50, right 350, drag left by 30: right would
								// be 320, so dx = 50 and the right edge lands at 400.
								edgeDir = Dir.GoLeft;
								dx	= getWidth() - contentRect.right;
							}
							contentRect.offset(dx, 0);
						}
						
						// If the finger pushes toward the edge just hit, the parent may intercept;
						// otherwise the gesture is reclaimed and locked.
						if (dragDir != Dir.GoNone) {
							if (dragDir == edgeDir) {
								_setDisableIntercept(v, false);
							} else {
								_setDisableIntercept(v, true);
								locked = true;
							}
						}
						lastX = evx;
						lastY = evy;
						
					} else {
						_setDisableIntercept(v, false);
					}
				} else if (touchMode == 2) {														// pinch zooming
					updatePinch(event);
					// Moving the rect by the midpoint's travel lets two fingers pan while zooming.
					contentRect.offset(pivotX - prevPivotX, pivotY - prevPivotY);
				} else {
					// check if it is ready to be moving
					if (Math.abs(evy - lastY) > touchSlop) {			// 상하스크롤 모드로 진입
						touchMode	= 1;
						dragVertical	= true;
						// Moving down gives GoBottom, the same value edgeDir takes when the top
						// edge is pulled past 0.
						dragDir = (evy - lastY) > 0 ? Dir.GoBottom : Dir.GoTop;
					} else if (Math.abs(evx - lastX) > touchSlop) {		// 좌우스크롤 모드로 진입
						touchMode	= 1;
						dragVertical	= false;
						dragDir = (evx - lastX) > 0 ? Dir.GoRight : Dir.GoLeft;
					}
				}
				
				break;
			}
		}
		
		return true;
	}
	
	private void toggleZoom(float evx, float evy) {
		// Fits content to the view width, e.g. view 400 and content 1000 gives zoomScale 0.4 and a
		// rect 400 wide; otherwise restores natural size at the origin.
		if (zoomScale == 1f && contentRect.width() > getWidth()) {		// 100&width 상태에서 줌으로 전환
			zoomScale	= getWidth() / contentRect.width();
			
			contentRect.set(0, 0, getComputedWidth() * zoomScale, getComputedHeight() * zoomScale);
		} else {																	// 줌상태에서 100&width 상태로 복귀
			zoomScale	= 1f;
			contentRect.set(0, 0, getComputedWidth(), getComputedHeight());
		}
	}
	
	// 영속적 콘텐츠 rect에 zoom 행렬 적용
	private void applyZoomMatrix() {
		// Scales the rect about the pinch midpoint, matching the onDraw preview, e.g. zoom 2 about
		// x 100 turns left 0 and right 300 into -100 and 500.
		if (touchMode == 2) {
			Matrix m	= new Matrix();
			m.setScale(zoomScale, zoomScale, pivotX, pivotY);
			m.mapRect(contentRect);
		}
	}
	
	// zoomScale, 중점 좌표 갱신
	private void updatePinch(MotionEvent event) {
		pinchDistance	= getPinchSpan(event);
		// Relative to the distance at POINTER_DOWN, so each pinch starts at 1 whatever earlier
		// zooms did.
		zoomScale	= pinchDistance / startPinchDistance;
		
		prevPivotX	= pivotX;
		prevPivotY	= pivotY;
		// Uses pointer indices 0 and 1.
		pivotX	= (event.getX(0) + event.getX(1)) / 2f;
		pivotY	= (event.getY(0) + event.getY(1)) / 2f;
	}
	
	private float getPinchSpan(MotionEvent event) {
		float dx	= event.getX(0) - event.getX(1);
		float dy	= event.getY(0) - event.getY(1);
		return (float)Math.sqrt(dx * dx + dy * dy);
	}
	
}
