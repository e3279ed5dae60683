/*
 * Keeps three lists: resources drawn in the order added, resources that get touches, and a pool of
 * running animations. A resource must go into both of the first two lists to be both drawn and
 * touchable. animAdd starts a main-looper loop that steps every animation, drops finished ones,
 * redraws, and reposts every 25 ms until the pool is empty. Touches are swallowed while that loop
 * runs, and recycle stops the loop and frees every drawn resource.
 */
package com.fendevo.image.imageeditor.functions.zfw;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Root of the resources drawn in one View: draws them in the order added, hands touches to the
 * touchable ones, and runs their animations, a frame every 25 ms, redrawing the View each frame.
 */
public abstract class ZFWScene extends ZFWRes {

	private static final int FRAME_MILLIS = 25;

	protected View mBaseView;
	private final ArrayList<ZFWRes> mResources = new ArrayList<ZFWRes>();
	private final ArrayList<ZFWRes> mTouchables = new ArrayList<ZFWRes>();
	private final ArrayList<ResAnimAbstract> mAnimPool = new ArrayList<ResAnimAbstract>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mAnimRunning = false;
	private boolean mRecycled = false;

	private final Runnable mAnimFrame = new Runnable() {
		@Override
		public void run() {
			// A frame that runs after recycle ends the loop without redrawing.
			if (mRecycled) {
				mAnimRunning = false;
				return;
			}
			// Walks backwards so a finished animation can leave the pool before its after action.
			for (int i = mAnimPool.size() - 1; i >= 0; i--) {
				ResAnimAbstract anim = mAnimPool.get(i);
				anim.touch();
				if (anim.isComplete()) {
					mAnimPool.remove(i);
					anim.animAfter();
				}
			}
			mBaseView.invalidate();
			// animAfter may call animAdd, which posts only while mAnimRunning is false, so a newly
			// added animation joins this loop and keeps it reposting.
			if (mAnimPool.isEmpty()) {
				mAnimRunning = false;
			} else {
				mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	private final Runnable mInvalidate = new Runnable() {
		@Override
		public void run() {
			mBaseView.invalidate();
		}
	};

	public ZFWScene(View view) {
		// Size is read from the View at construction, which is 0 by 0 before the View has been
		// laid out.
		super(view.getWidth(), view.getHeight());
		mBaseView = view;
	}

	public void addResource(ZFWRes res) {
		mResources.add(res);
	}

	public void addTouchableResource(ZFWRes res) {
		mTouchables.add(res);
	}

	public void animAdd(ResAnimAbstract anim) {
		mAnimPool.add(anim);
		if (!mAnimRunning) {
			mAnimRunning = true;
			mHandler.post(mAnimFrame);
		}
	}

	/**
	 * Asks the View to draw again, on its thread.
	 */
	public void applyUIChanged() {
		// Removing the pending redraw first merges repeated calls into a single invalidate.
		mHandler.removeCallbacks(mInvalidate);
		mHandler.post(mInvalidate);
	}

	@Override
	public void rendering(Canvas c) {
		for (ZFWRes res : mResources) {
			res.rendering(c);
		}
	}

	/**
	 * Every touchable resource gets the touch; while an animation runs touches are swallowed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event, int act, float evx, float evy) {
		if (mAnimRunning) {
			return true;
		}
		boolean handled = false;
		for (ZFWRes res : mTouchables) {
			// Every touchable resource gets the event even after one has handled it.
			handled |= res.onTouch(v, event, act, evx - mX, evy - mY);
		}
		applyUIChanged();
		return handled;
	}

	@Override
	public void recycle() {
		mRecycled = true;
		mAnimPool.clear();
		mHandler.removeCallbacksAndMessages(null);
		for (ZFWRes res : mResources) {
			res.recycle();
		}
	}
}
