/*
 * Repeats a callback on a Handler until it reports complete: run posts an immediate message, each
 * message calls animAction and reposts after mDelayMillis while isComplete is false, and the first
 * message that finds it complete clears the running flag and calls completeAction.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

import android.os.Handler;
import android.os.Message;

public class ZFWAnimator {

	public static interface ZFWACallback {
		boolean isComplete();
		void animAction();
		void completeAction();
	}
	
	private Handler mHandler;
	private ZFWACallback mCallback;
	private boolean mForceStop = false;
	private boolean mIsRunning = false;
	private int mDelayMillis = 0;
	
	public ZFWAnimator(int delayMillis, ZFWACallback callBack) {
		mDelayMillis = delayMillis;
		mCallback = callBack;
		// Handler(Callback) binds to the constructing thread's Looper, so ticks and callbacks run
		// on that thread.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(!mForceStop && mIsRunning) {
					if(!mCallback.isComplete()) {
						mCallback.animAction();
						mHandler.sendEmptyMessageDelayed(0, mDelayMillis);
					}
					else {
						mIsRunning = false;
						mCallback.completeAction();
					}
				}
				return true;
			}
		});
	}
	
	public boolean isRunning() {return mIsRunning;} 
	public void run() {
		// Calling run while already running does nothing, so callers can call it freely after
		// adding work.
		if(!mIsRunning) {
			mIsRunning = true;
			mHandler.sendEmptyMessage(0);
		}
	}
	/**
	 * Only clears the flag; the next queued message then does nothing, and run can start the loop
	 * again.
	 */
	public void stop() {
		mIsRunning = false;
	}
	public void forceStop() {
		// mForceStop is never cleared, so after this no message does work again.
		mForceStop = true;
		mIsRunning = false;
	}
}
