/*
 * Vertically scrollable pane that holds the course graph and a search highlighter, and turns touch
 * input into taps or scrolling. Rendering shifts the graph by mScrollY. A drag moves it directly,
 * and a release starts a fling that sets a target, mScrollGoY. The animator moves mScrollY a third
 * of the remaining way toward that target on each tick. Scroll limits come from sizeChanged and
 * are tightened in checkBounds by the height of whichever bottom box the current map mode shows.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWAnimator;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class StudyMapPane extends ZFWResComposite {
	
	/* UI - GRAPH */
	protected StudyMapPaneGraph mGraph;
	protected StudyMapScene mScene;
	private float mListHeight = 0f;
	
	// 검색 하이라이터
	private GBSearchHighlighter mHighlighter;
	private boolean mIsRecycled = false;
	/**
	 * Current vertical offset added to all graph content; mScrollGoY is the position the animator
	 * moves toward.
	 */
	private float mScrollY = 0f;
	private float mScrollGoY = 0f;
	private boolean mTouchEnable = false;
	private VelocityTracker mVelocityTracker;
	private boolean mIsScrolling = false;
	/**
	 * Last y in pane coordinates during a gesture; -1 when no gesture is active.
	 */
	private float mDownY = -1f;
	protected ZFWRes mDownRes;
	
	// 휠 이동 애니메이션
	private ZFWAnimator mAnimator;
	/**
	 * mScrollY must stay at or below the top bound and at or above the bottom bound; the bottom
	 * bound is negative when the content is taller than the pane.
	 */
	private float mScrollTopBound;
	private float mScrollBottomBound;
	
	public StudyMapPane(StudyMapScene scene) {
		mVelocityTracker = VelocityTracker.obtain();
		mScene = scene;
		mHighlighter = new GBSearchHighlighter(this);
		
		// The graph is registered as a resource, so it is rendered and hit-tested through mRes.
		ArrayList<MapGrade> grades = MapGrade.Make(mScene.mModel);
		mGraph = new StudyMapPaneGraph(this, grades);
		addResource(mGraph);
		
		// EVENT 애니메이션
		mAnimator = new ZFWAnimator(20, new ZFWAnimator.ZFWACallback(){
			@Override
			public void animAction() {
				// Each tick covers a third of the remaining gap: 90 px moves 30, then 60 moves 20.
				// Once the step falls below 3 px (a gap under 9 px), it jumps to the target and
				// stops. isComplete returning false leaves stopping to this check.
				float currentGoY = mScrollGoY - mScrollY;
				currentGoY /= 3f;
				if (Math.abs(currentGoY) < 3f) {
					// 속도가 3미만일때 강제로 값 맞추기
					scroll(mScrollGoY - mScrollY);
					mAnimator.stop();
				} else {
					scroll(currentGoY);
				}
				checkBounds();
				mScene.applyUIChanged();
			}
			@Override
			public boolean isComplete() {
				return false;
			}
			@Override
			public void completeAction() {
			}
		});
		// A target equal to the current position makes the first tick jump by 0 and stop, so this
		// only runs the bounds check.
		wheeling(0f);
	}
	
	/* SEARCH EVENT */
	public void highlight(SMCourse course) {
		// Hidden first, so a null course or one missing from the graph leaves no highlight.
		mHighlighter.setVisible(false);
		if(course != null) {
			GraphItemCourse gic = mGraph.find(course);
			if (gic != null) {
				mHighlighter.pointAt(gic, StudyRoomFunc.convertDpToPixel(36f));
				mHighlighter.setVisible(true);
			}
		}
	}
	
	// 페인 사이즈 변경 알림
	@Override
	public void sizeChanged(int w, int h) {
		mWidth = w;
		mHeight = h;
		// 그래프에 기록, 사이즈 변경 알림
		mGraph.sizeChanged(w, h);
		mListHeight = mGraph.getHeight();
		
		// 스크롤에 경계조건 설정
		if (mListHeight < mHeight) {
			mScrollTopBound = (mHeight - mListHeight) / 2f;
			mScrollBottomBound = (mHeight - mListHeight) / 2f;
		} else {
			mScrollTopBound = 0f;
			mScrollBottomBound = (mHeight - mListHeight);
		}
	}
	
	
	public void graphSizeChangedAfter() {
		if (!mScene.mPage.isSearchReady()) {
			// 현재 과목 위치로 스크롤
			new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// Subtracting mScrollY first resets the offset, so the current course ends up
					// at mHeight/2. Posting with a 1 ms delay runs this on a later message, after
					// the caller returns.
					scroll(-mScrollY 
							- mGraph.getCurrentCourseYPos()
							+ mHeight/2f
					);
					checkBounds();
					return false;
				}
			}).sendEmptyMessageDelayed(0, 1L);
		}
	}
	
	@Override
	public void rendering(Canvas c, long dTime) {
		c.drawColor(0xFF102534);
		c.save();
		c.translate(mX, mY);
		c.clipRect(0, 0, mWidth, mHeight);
		{
			// Only graph resources scroll; the highlighter is drawn after the shift is undone, so
			// it uses pane coordinates.
			c.translate(0, mScrollY);
			for (ZFWRes res : mRes) {
				res.rendering(c, dTime);
			}
			c.translate(0, -mScrollY);
			mHighlighter.rendering(c, mWidth, mHeight, dTime);
		}
		c.restore();
	}
	
	public boolean isRecycled() {
		return mIsRecycled;
	}
	
	@Override
	public void recycle() {
		mIsRecycled = true;
		super.recycle();
	}
	
	/* ASSIST */
	public float getScrollY() {
		return mScrollY;
	}
	
	public void scroll(float newY) {
		mScrollY += newY;
	}
	
	public void wheeling(float newY) {
		// The target is relative to the current position, not to any earlier target.
		mScrollGoY = mScrollY+newY;
		mAnimator.run();
	}
	
	/**
	 * Out-of-range positions are eased back by the animator instead of being set directly. In
	 * Jindan mode the content may scroll an extra full pane height beyond the box.
	 */
	public void checkBounds() {
		float newScrollBottomBound = mScrollBottomBound;
		switch (mScene.mPage.getMapMode()) {
		case Normal:
			// 버블 체크
			if (mScene.mBubbleBox.isActive()) {
				newScrollBottomBound = mScrollBottomBound 
						- mScene.mBubbleBox.getHeight();
			}
			break;
		case Jindan:
			newScrollBottomBound = mScrollBottomBound 
					- mScene.mJindanBox.getHeight() - mHeight;
			break;
		case MakeTrial:
			newScrollBottomBound = mScrollBottomBound 
					- mScene.mTrialBox.getHeight();
			break;
		default:
			break;
		}
		if (mScrollY > mScrollTopBound) {
			mScrollGoY = mScrollTopBound;
			mAnimator.run();
		} else if (mScrollY < newScrollBottomBound) {
			mScrollGoY = newScrollBottomBound;
			mAnimator.run();
		}
	}
	
	/**
	 * Clamps immediately and considers only the bubble box, whatever the map mode.
	 */
	protected void checkBoundsDirect() {
		float newScrollBottomBound = mScrollBottomBound;
		if (mScene.mBubbleBox.isActive()) {
			newScrollBottomBound = mScrollBottomBound - mScene.mBubbleBox.getHeight();
		}
		if (mScrollY > mScrollTopBound) {
			mScrollY = mScrollTopBound;
		} else if (mScrollY < newScrollBottomBound) {
			mScrollY = newScrollBottomBound;
		}
	}
	
	private void actionUPWhileScrolling() {
		mDownY = -1f;
		// Velocity is in pixels per millisecond. At -1.5 px/ms, with 100 dp equal to 300 px, the
		// target lies 450 px lower. Bounds are then enforced by the animator's checkBounds calls.
		mVelocityTracker.computeCurrentVelocity(1);
		wheeling(StudyRoomFunc.convertDpToPixel(100f) * mVelocityTracker.getYVelocity());
		mIsScrolling = false;
	}
	
	public boolean isScrolling() {
		return mIsScrolling;
	}
	
	/* TOUCH */
	@Override
	public boolean onTouch(View v, MotionEvent e, int ae, float evX, float evY) {
		// px and py are pane-local; subtracting mScrollY converts them to graph coordinates for
		// hit-testing.
		float px = evX - mX;
		float py = evY - mY;
		
		mVelocityTracker.addMovement(e);
		switch (ae) {
		case MotionEvent.ACTION_DOWN:
			// 애니메이터 정지
			mAnimator.stop();
			// 포지션 잡기
			mDownY = py;
			// Tip 찾기
			mDownRes = findTip(px, py - mScrollY);
			mTouchEnable = true;
			mGraph.touchDown(px, py - mScrollY);
			break;
		case MotionEvent.ACTION_MOVE:
			if(mTouchEnable) {
				if( mIsScrolling ) {
					// Scrolls by the movement since the previous event, then makes this event the
					// new reference.
					scroll(py - mDownY);
					mDownY = py;
				} else {
					float dist = Math.abs( mDownY - py );
					// Until the finger has moved more than 10 dp the gesture counts as a tap. The
					// move that crosses the limit scrolls nothing itself, but mDownY still holds
					// the down position, so the next move includes that distance.
					if( dist > SCROLL_DISTANCE ) {
						mIsScrolling = true;
						mDownRes = null;
						break;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if(mTouchEnable) {
				if( mIsScrolling ) {
					actionUPWhileScrolling();
				} else {
					if( mScene.mBubbleBox.isActive() ) {
						// A tap with the bubble open and no course under the down point passes
						// null to showCourseInfo.
						if( mGraph.mDownCourse == null ) {
							mScene.showCourseInfo(null);
						}
					}
					mGraph.touchUp(px, py - mScrollY);
					touchCancel();
				}
				mTouchEnable = false;
			}
			break;
		}
		return true;
	}
	
	public void touchCancel() {
		mDownY = -1f;
		mDownRes = null;
	}
	
	
	
	
	private final float SCROLL_DISTANCE = StudyRoomFunc.convertDpToPixel(10f);
	private int resCount;
	/* UTIL */
	protected ZFWRes findTip(float px, float py) {
		resCount = mRes.size();
		for (int i = resCount - 1; i >= 0; --i) {
			if (mRes.get(i).contains(px, py)) {
				return mRes.get(i);
			}
		}
		return null;
	}
	

}
