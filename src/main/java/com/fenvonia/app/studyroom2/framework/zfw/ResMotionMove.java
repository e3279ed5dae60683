/*
 * Moves a ZFWRes from a start point to an end point with an easing rate, after an optional delay
 * counted in ticks, then runs an optional ActionRes.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

public class ResMotionMove extends ResAnimAbstract {

	private ZFWRes mTheRes;
	private float mSX, mSY, mDX, mDY;
	private int mDelay;
	private float mRate;
	private ActionRes mAnimAfterAction = null;
	
	public ResMotionMove(ZFWRes res, float stX, float stY, float edX, float edY) {
		this(res, 0, stX, stY, edX, edY);
	}
	
	public ResMotionMove(ZFWRes res, int delay, float stX, float stY, float edX, float edY) {
		this(res, null, delay, stX, stY, edX, edY);
	}
	
	public ResMotionMove(ZFWRes res, ActionRes animAfterAction, int delay, float stX, float stY, float edX, float edY) {
		mTheRes = res;
		mAnimAfterAction = animAfterAction;
		mSX = stX;
		mSY = stY;
		// Stores the distance rather than the end point, so each step positions the resource at
		// start plus distance times rate.
		mDX = edX - stX;
		mDY = edY - stY;
		mDelay = delay;
		mRate = 0;
	}
	
	@Override
	public void animAfter() {
		if(mAnimAfterAction != null)
			mAnimAfterAction.doAction();
	}

	@Override
	public boolean isComplete() {
		// Exact float comparison works because touch clamps mRate to exactly 1.
		return mRate == 1f;
	}

	@Override
	public void touch() {
		if(mDelay > 0) {
			mDelay--;
			return;
		}
		// Closes half the remaining gap plus 0.05: rate goes 0, 0.55, 0.825, 0.9625, then 1.03125
		// clamped to 1, so the move takes four ticks after the delay.
		mRate += (1 - mRate) / 2f + 0.05f;
		if(mRate > 1) mRate = 1;
		mTheRes.offsetTo(mSX + mDX * mRate, mSY + mDY * mRate);
	}

}
