/*
 * Root composite bound to a View that runs two 25 ms animators: one steps every pooled
 * ResAnimAbstract and invalidates the view each tick, the other waits for a deadline and then asks
 * for a redraw. Redraw requests are coalesced through a separate handler so many calls within 10
 * ms cause one invalidate, and touches are ignored while pooled animations run.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public abstract class ZFWScene extends ZFWResComposite {

	private ArrayList<ResAnimAbstract> mAnimPool;
	private ZFWAnimator mResAnimator;
	private boolean mUIUpdateHandlerIsRunning = false;
	/**
	 * Posts one invalidate; returning false lets the Handler's own handleMessage run too, which
	 * does nothing by default.
	 */
	private Handler mUIUpdateHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message arg0) {
			if(mBaseView != null)
				mBaseView.invalidate();
			mUIUpdateHandlerIsRunning = false;
			return false;
		}
	});
	private ZFWAnimator mUpdateUIWaiter;
	private long mUIUpdateTime = 0;
	protected View mBaseView;
	
	public ZFWScene(View studyRoomView) {
		super();
		mBaseView = studyRoomView;
		mAnimPool = new ArrayList<ResAnimAbstract>();
		ZFWAnimator.ZFWACallback callback = new ZFWAnimator.ZFWACallback() {
			
			@Override
			public void animAction() {
				// Unlike ResAnimComposite, each animation is touched first and, if that finishes
				// it, removed and given animAfter in the same tick; backwards order keeps removals
				// from skipping items.
				for(int i = mAnimPool.size() - 1; i >= 0; i--) {
					ResAnimAbstract raa = mAnimPool.get(i);
					raa.touch();
					if(raa.isComplete()) {
						mAnimPool.remove(i);
						raa.animAfter();
					}
				}
				mBaseView.invalidate();
			}

			@Override
			public boolean isComplete() {
				return mAnimPool.size() == 0;
			}

			@Override
			public void completeAction() {
            }
		};
		mResAnimator = new ZFWAnimator(25, callback);
		
		mUpdateUIWaiter = new ZFWAnimator(25, new ZFWAnimator.ZFWACallback() {

			@Override
			public boolean isComplete() {
				// Completes on the first tick after the deadline set by applyUIChanged(long).
				return mUIUpdateTime < System.currentTimeMillis();
			}

			@Override
			public void animAction() {
				// nothing
			}

			@Override
			public void completeAction() {
				mUIUpdateTime = 0L;
				applyUIChanged();
			}
			
		});
	}
	
	public Context getContext() {return mBaseView.getContext();}
	
	public void animAdd(ResAnimAbstract anim) {
		mAnimPool.add(anim);
		// No-op if the animator is already ticking; the new animation joins the next tick.
		mResAnimator.run();
	}
	
	@Override
	public void recycle() {
		// Stops pool ticks for good before the children recycle.
		mResAnimator.forceStop();
		super.recycle();
	}
	
	public void applyUIChanged() {
		// While one redraw is pending, further calls are dropped.
		if(!mUIUpdateHandlerIsRunning) {
			mUIUpdateHandlerIsRunning = true;
			mUIUpdateHandler.sendEmptyMessageDelayed(0, 10);
		}
	}
	
	/**
	 * At time 1000, applyUIChanged(100) sets 1100; the waiter ticks every 25 ms until the clock
	 * passes 1100, then requests a redraw; a later call moves the deadline since the waiter is
	 * already running.
	 */
	public void applyUIChanged(long timeMillis) {
		mUIUpdateTime = System.currentTimeMillis() + timeMillis;
		mUpdateUIWaiter.run();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event, int act, float evx, float evy) {
		boolean handle;
		if(mResAnimator.isRunning()) {
			// touches are swallowed while animations run
			handle = true;
		}
		else {
			handle = super.onTouch(v, event, act, evx, evy);
			// Schedules a redraw after every delivered touch, whether or not a child handled it.
			applyUIChanged();
		}
		return handle;
	}
	

}
