/*
 * Repeats a callback on a Handler every term milliseconds while it runs: each handled message runs
 * the callback and queues the next one. A host page stops it on destroy.
 */
package com.fenvonia.app.studyroom2.framework;

import android.os.Handler;
import android.os.Message;

public class SRLooper {
	private Handler mHandler;
	private int mTerm;
	private boolean mIsRunning = false;
	public boolean isRunning(){return mIsRunning;};

	public interface SGLooperThread{
		void actThread();
	}


	public SRLooper(SRPage hostPage, int termMilliSec, final SGLooperThread thread){

		mTerm = termMilliSec;
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(mIsRunning){
					thread.actThread();
					mHandler.sendEmptyMessageDelayed(0, mTerm);
				}
				return false;
			}
		});

		if(hostPage != null)hostPage.addLooper(this);
	}

	public void start(){
		if(!mIsRunning){
			mIsRunning = true;
			// Dropping any pending message first keeps a restart after stop from running two
			// chains at once.
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessage(0);
		}
	}

	public void startTerm(){
		if(!mIsRunning){
			mIsRunning = true;
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, mTerm);
		}
	}
	
	public void stop(){
		// Only clears the flag; the queued message still arrives but does nothing, which ends the
		// chain.
		mIsRunning = false;
	}
	

	
	
}
