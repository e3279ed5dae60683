/*
 * Runs queued loading actions one at a time, first in first out, behind the activity's loading
 * pane. A looper calls pooling at an interval of 100. pooling either starts the next action or
 * polls the running one for its rate and completion. The pane is shown as each action starts and
 * hidden once one finishes with nothing left queued. Cancellation applies only to cancelable
 * network actions.
 */
package com.fenvonia.app.studyroom2.framework.load;

import android.view.View;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRLooper;

import java.util.ArrayList;

public class LoadingPool{
	private SRActivity mSRActivity;
    private ArrayList<LoadingAction> mActionPool;
    private LoadingAction mCurrentAction = null;
    private SRLooper mLooper;

    public LoadingPool(SRActivity fendevoFragmentActivity){
    	mSRActivity = fendevoFragmentActivity;
    	mActionPool = new ArrayList<LoadingAction>();
    	// The looper is restarted whenever an action is added or started, and it stops itself on a
    	// tick that finds both no current action and an empty queue.
    	mLooper = new SRLooper(null, 100, new SRLooper.SGLooperThread() {
    		@Override
    		public void actThread() {
    			pooling();
    		}
    	});
    }

    public void addAction(LoadingAction la){
    	if(la != null){
    		mActionPool.add(la);
    		mLooper.start();
    	}
    }

    public boolean isLoading(){
    	return mCurrentAction != null;
    }
    
    public void cancelCurrentLoadingProcessIfEnable(){
    	if(mCurrentAction instanceof LoadingActionForCancelableNetwork){
    		((LoadingActionForCancelableNetwork)mCurrentAction).cancel();
    	}
    }

    /**
     * One tick does one thing: either start the head of the queue or poll the running action.
     * After an action finishes, the next one starts only on the following tick, so the pane stays
     * up between queued actions.
     */
    private void pooling(){
    	if(mCurrentAction == null){
    		if(mActionPool.size() == 0){
    			this.mLooper.stop();
    		}else{
    			mCurrentAction = mActionPool.remove(0);
        		showLoading();
        		mCurrentAction.act();
        		mLooper.start();
    		}
    	}else{
    		// Reads the field directly, so no rate is pushed until showLoading has fetched the
    		// pane from the activity.
    		if(mLoadingPane != null){
        		mLoadingPane.setRate(mCurrentAction.getRate());
    		}
    		if(mCurrentAction.isComplete()){
    			mCurrentAction.afterAction();
    			mCurrentAction = null;
    			if(mActionPool.size() == 0){
    				hideLoading();
    			}
    		}
    	}
    }
    
    public void setLoadingProgressRate(double rate){
    	if(mLoadingPane != null){
    		mLoadingPane.setRate(rate);
    	}
    }

    private LoadingLayout mLoadingPane = null;
    private LoadingLayout getLoadingPane(){
    	if(mLoadingPane == null){
    		mLoadingPane = mSRActivity.getLoadingPane();
    	}
    	return mLoadingPane;
    }

    private void showLoading(){
    	if(this.getLoadingPane() != null){ 
        	this.getLoadingPane().setAction(mCurrentAction);
            this.getLoadingPane().setClickable(true);
        	this.getLoadingPane().setVisibility(View.VISIBLE);
    	}
    }
    
    private void hideLoading(){
    	if(this.getLoadingPane() != null){ 
        	this.getLoadingPane().setVisibility(View.GONE);
    	}
    }

}
