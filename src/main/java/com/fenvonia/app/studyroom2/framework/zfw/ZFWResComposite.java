/*
 * Groups child resources that are drawn in list order, plus a separate list of touchable ones. Its
 * bounds can grow to cover children as they are added, and both rendering and touch translate by
 * its own position, so children live in coordinates relative to it. A touch down picks the
 * last-added touchable child containing the point, and that child keeps receiving the gesture
 * until the up event.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public abstract class ZFWResComposite extends ZFWRes{

	/**
	 * Child capturing the current gesture, or null when none.
	 */
	private ZFWRes mTouchRes;
	private ArrayList<ZFWRes> _mTouchableReses;
	private int _N;
	/**
	 * Running union of added children's bounds; starts as an empty rect at the origin.
	 */
	private RectF mRect = new RectF();
	
	public ZFWResComposite() {
		super(0, 0);
		mTouchRes = null;
		_mTouchableReses = new ArrayList<ZFWRes>();
		mRes = new ArrayList<ZFWRes>();
	}

	public void addResource(ZFWRes res) {
		addResource(res, true);
	}
	
	/**
	 * Touchable children are not removed here; removeTouchableResource handles that list.
	 */
	public void removeResource(ZFWRes res) {
		mRes.remove(res);
	}
	
	public void removeResourceAll() {
		mRes.clear();
	}
	
	public void addResource(int idx, ZFWRes res) {
		addResource(idx, res, true);
	}
	
	public void addResource(ZFWRes res, boolean sizeRevison) {
		addResource(mRes.size(), res, sizeRevison);
	}
	
	public void addResource(int idx, ZFWRes res, boolean sizeRevison) {
		mRes.add(idx, res);
		// RectF.union on an empty rect just takes the child's bounds: a first child at 10,20 of 30
		// by 40 gives the rect 10,20,40,60, so mX 10, mY 20, width 30, height 40; sizes are
		// truncated to int.
		if(sizeRevison) {
			if(mRes.size() == 0)
				mRect.set(res.getX(), res.getY(), res.getX() + res.getWidth(), res.getY() + res.getHeight());
			else
				mRect.union(res.getX(), res.getY(), res.getX() + res.getWidth(), res.getY() + res.getHeight());
			// Because rendering translates by mX and mY, updating them here also shifts where
			// every child is drawn.
			mX = mRect.left;
			mY = mRect.top;
			mWidth = (int) mRect.width();
			mHeight = (int) mRect.height();
		}
	}
	
	public void addTouchableResource(ZFWRes res) {
		_mTouchableReses.add(res);
	}
	
	public void addTouchableResource(int idx, ZFWRes res) {
		_mTouchableReses.add(idx, res);
	}

	public void removeTouchableResource(ZFWRes res) {
		_mTouchableReses.remove(res);
	}

	
	@Override
	public void recycle() {
		for(int i = 0; i < mRes.size(); i++) {
			mRes.get(i).recycle();
		}
	}

	@Override
	public void rendering(Canvas c, long time) {
		// Translates the canvas into local coordinates and restores it after the children draw.
		c.translate(mX, mY);
		for(int i = 0; i < mRes.size(); i++) {
			mRes.get(i).rendering(c, time);
		}
		c.translate(-mX, -mY);
	}
	
	protected ZFWRes find(float tpx, float tpy) {
		
		_N = _mTouchableReses.size();
		// Searches from the end so the most recently added touchable child wins where they
		// overlap.
		for(int i = _N - 1; i >= 0; i--) {
			if(_mTouchableReses.get(i).contains(tpx, tpy))
				return _mTouchableReses.get(i);
		}
		return null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event, int act, float evx, float evy) {
		float tpx = evx - mX;
		float tpy = evy - mY;

		// Only the down event chooses a target; move and up go to it even outside its bounds.
		if(act == MotionEvent.ACTION_DOWN) {
			mTouchRes = find(tpx, tpy);
		}
		
		if(mTouchRes != null) {
			mTouchRes.onTouch(v, event, act, tpx, tpy);
		}

		// Up releases the capture but still reports the gesture handled.
		if(act == MotionEvent.ACTION_UP && mTouchRes != null) {
			mTouchRes = null;
			return true;
		}
		return mTouchRes != null;
	}
	
}
