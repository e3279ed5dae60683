/*
 * Represents one course on the study map. The constructor decides whether the recommend and next
 * labels show and picks box and label colours from the course's state. rendering draws through the
 * shared course renderer with a wrapped name label placed by setTextRect. Separate methods draw
 * the item as a tracker entry or as the tracker's selected base, and the touch area extends well
 * beyond the box.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.map.PageMap;

public class GraphItemCourse extends GraphItem {
	
	private static Paint pTest;
	
	static {
		pTest = new Paint();
		pTest.setStyle(Paint.Style.STROKE);
	}
	
	protected MapGrade mParent;
	protected SMCourse mCourse;
	private boolean mShowRecommendLabel;
	private boolean mIsShowNextLabel;
	private RectF mRect;


	private GraphItemCourseText mText;
	private int mJindanBallColor;

	private StudyMapGradeCourseRenderer mRenderer;

	private boolean mIsJindanCourse = false;
	private int mJindanNumber = 0;

	public enum TextAlign {
		LEFT_CENTER, CENTER_BOTTOM, RIGHT_CENTER
	}

	public void setRecommend(){
		mShowRecommendLabel = true;
	}

	public GraphItemCourse(StudyMapGradeCourseRenderer renderer, MapGrade parent, SMCourse course, boolean isNextCourse){
		super(1, 1);

		mJindanBallColor = 0xff000000;
		
		mRenderer = renderer;
		mParent = parent;
		mCourse = course;
		
		// Label rules apply only outside Jindan mode; in Jindan mode the recommend label stays off
		// unless setRecommend is called later.
		if(mRenderer.mGraph.mPane.mScene.mPage.getMapMode() != PageMap.MapMode.Jindan){
			if(mRenderer.mCurrentCourse==null){
				//모든과정은 끝냈을 경우
				//그 학년의 첫번째 과정만 추천과정을 표시하고
				//그 학년의 나머지 과정은 추천과정을 표시하지 않음.
				mShowRecommendLabel = (mCourse == mParent.get(0));
			}
			else{
				if(mCourse.hasFinalTestData()){
					//Fail인 경우
					if(!mCourse.isPassFinalTest())
						mShowRecommendLabel = true;
				}
				else{
					//데이터가 없을 경우 
					if(mCourse.isRecommend())
						mShowRecommendLabel = true;
				}
			}
		}
		mIsShowNextLabel = isNextCourse;
		// The current course never shows the next label, even when isNextCourse is true.
		if( mRenderer.mCurrentCourse == course) mIsShowNextLabel = false;  
				
		// sizeChanged replaces this rectangle and the stored size, so setTextRect should run after
		// sizing, because it positions the label from mRect.
		mRect = new RectF(0, 0, mWidth, mHeight);
    	
    	int rectBackColor;
    	// The current course gets the bright box and a passed course the yellow one; a failed
    	// course or one without test data gets the dark teal box.
    	if(mCourse == renderer.mCurrentCourse){
    		rectBackColor = 0xff2edfdc;
    	}
    	else if(mCourse.hasFinalTestData()){
    		//학습이력이 있으면
    		if(mCourse.isPassFinalTest())
    			rectBackColor = 0xffffd400;
    		else
    			rectBackColor = 0xff2d7978;
    	}
    	else {
    		rectBackColor = 0xff2d7978;
    	}
    	
		int textColor;
		// A dark teal box gets a lighter label colour and any other box reuses its own colour;
		// this becomes the label's track colour.
		if(rectBackColor==0xff2d7978) textColor = 0xff17efeb;
		else textColor = rectBackColor;
		
    	mText = new GraphItemCourseText(rectBackColor, textColor);
    	// Labels of inactive courses are drawn at alpha 0x77 out of 255.
    	mText.setAlpha(mCourse.isActivate()?0xff:0x77);
	}


	public boolean isJindanCourse(){
		return mIsJindanCourse;
	}

	public int getJindanBallColor(){
		return mJindanBallColor;
	}

	public int getJindanNumber(){
		return mJindanNumber;
	}

	public void setJindanCourse(int jindanNumber, int jindanColor){
		mIsJindanCourse = true;
		mJindanNumber = jindanNumber;
		mJindanBallColor = jindanColor;
	}

	public float getBottomWidthText(){
		// Extends the item's bottom by how far the label reaches below the box; a label bottom at
		// 70 with a box height of 50 adds 20.
		return getBottom()+(mText.getBottom() - mHeight);
	}

	public void setTextRect(float width, TextAlign textAlign){
		// The gap between box and label is 20% of the box width, for example 10 pixels for a box
		// 50 wide.
		float off = mRect.width() * 0.2f;
		
		switch(textAlign){
		case CENTER_BOTTOM:
			mText.init(width, mCourse.Name, Paint.Align.CENTER);
			mText.offsetTo(mRect.centerX() - mText.getWidth()/2, off+mRect.bottom);
			break;
			
		case LEFT_CENTER:
			mText.init(width, mCourse.Name, Paint.Align.RIGHT);
			// The label is right-aligned and ends off pixels left of the box, vertically centred
			// on it.
			mText.offsetTo(mRect.left - mText.getWidth() - off, mRect.centerY() - mText.getHeight()/2f);
			break;
			
		case RIGHT_CENTER:
			mText.init(width, mCourse.Name, Paint.Align.LEFT);
			mText.offsetTo(off + mRect.right, mRect.centerY() - mText.getHeight()/2f);
			break;
		}
	}

	@Override
	public void sizeChanged(int width, int height) {
		mRect = new RectF(0, 0, width, height);
		mWidth = width;
		mHeight = height;
	}

	@Override
	public void recycle() {
	}

	@Override
	public void rendering(Canvas c, long renderHelper) {
		// Everything is drawn in item-local coordinates, and the translation is undone at the end.
		c.translate(mX, mY);
		mRenderer.rendering(c, renderHelper, this, mRect, mShowRecommendLabel, mIsShowNextLabel, false);

		if(isJindanCourse()){
			// Jindan course number 1 gets a white label, and other Jindan courses use their ball
			// colour.
			if(mJindanNumber == 1) {
				mText.rendering(c, 0xffffffff);
			}
			else{
				mText.rendering(c, getJindanBallColor());
			}
		}
		else{
			if(this == mRenderer.mGraph.mTrialStartCourse)
				mText.rendering(c, 0xffffffff);
			else
				mText.rendering(c, renderHelper);
		}
		c.translate(-mX, -mY);
	}
	
	public void renderingFromTracker(Canvas c, long renderHelper){
		c.translate(mX, mY);
		mRenderer.rendering(c, renderHelper, this, mRect, mShowRecommendLabel, mIsShowNextLabel, true);
		// Tracker entries draw their label in the track colour chosen at construction.
		mText.rendering(c, mText.getTextTrackColor());
		c.translate(-mX, -mY);
	}

	public void renderingSelectedFromTracker(Canvas c){
		c.translate(mX, mY);
		mRenderer.renderingSelectedCourseFromTracker(c, mRect);
		mText.rendering(c, 0xffffffff);
		c.translate(-mX, -mY);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event, int action, float _x, float _y) {
		return false;
	}

	
	@Override
	public boolean checkTouchArea(float x, float y) {
		// The touch area extends one box width and height past each side; with mX=100 and width
		// 40, x must lie between 60 and 180.
		return x > mX - mWidth && x < mX + mWidth*2 && y > mY - mHeight && y < mY + mHeight*2;  
	}
	
}
