/*
 * Base fragment for app pages that ties page lifetime to tracking, observers, loopers and activity
 * results. onStart stamps a start time that onStop reports through LearnTracking. destroy marks
 * the page dead, drops its observers, stops every registered looper and removes its result
 * handlers from the activity. Animations are wired to overridable hooks, with a one-shot action
 * run when an animation ends.
 */
package com.fenvonia.app.studyroom2.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvonia.app.studyroom2.framework.nut.NutWorkLoadingAction;
import com.fenvonia.app.studyroom2.framework.nut.Nutworkable;
import com.fenvonia.app.studyroom2.model.server.LearnTracking;
import com.fenvonia.app.studyroom2.page.BaseFragment;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SRPage extends BaseFragment implements Nutworkable {

	private long _startTimeForTracking = 0;
	/**
	 * Filled by SRLooper's constructor when it is given this page; destroy stops and empties the
	 * list.
	 */
	private ArrayList<SRLooper> mLoopers = new ArrayList<SRLooper>();

	private boolean mIsDestroyed = false;
	private SRActionSimpleHandler mAnimAfterAction = null;
	private Hashtable<Integer, SRActivityResultHandler> mResultHandlerByRequestCode = new Hashtable<Integer, SRActivityResultHandler>();

	public enum WhereIAm{
		Introduce,
		Course,
		Map,
		ReviewList,
		Voucher,
		NoWhere,
		Unknown,
		;
	}

	@Override
	public void onStart() {
		if(mSRActivity != null){
			// Taken from SyncTime. onStop passes it unchanged to LearnTracking.PageOut, and it
			// stays 0 if no activity was attached at start.
			_startTimeForTracking = SyncTime.currentTimeMillis();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		if(mSRActivity != null){
			LearnTracking.PageOut(mSRActivity, _startTimeForTracking, this, null);
		}
		super.onStop();
	}

	/**
	 *  페이지가 수업공간인지 여부
	 */
	public boolean isStudying(){
		return false;
	}

	/**
	 *  수업중인 페이지 데이터
	 */
	public JSONObject getStudyingData() throws JSONException{
		return null;
	}

	public String getPageName(){
		return "Page : " + this.getClass().getSimpleName();
	}

	public WhereIAm whereIAm() {return WhereIAm.Unknown;}

	@Override
	protected void injectFragmentArguments() {}

	@Override
	protected void initSRPageInject() {}

	@Override
	protected void initSRPageView() {}

	@Override
	protected void dataBind() {}

	protected void syncData() {}
	
	protected void beforeFinishAction(){}
	protected void pageOnResume(){}
	protected void pageOnBackward(){}
	protected void pageOnPause(){}
	
	
	protected void addLooper(SRLooper looper){
		// Duplicate registrations are ignored, so each looper is stopped once in destroy.
		if(!mLoopers.contains(looper))mLoopers.add(looper);
	}
	
	public void finish(){
		if(mSRActivity != null){
			mSRActivity.removeStudyRoomPage(this);
		}
	}

	@Override
	public Context getNutworkContext() {
		return mSRActivity;
	}

	@Override
	public boolean isDestroyed() {
		// True only after destroy() has run.
		return mIsDestroyed;
	}

	@Override
	public void updateRequestAction() {
		
	}

	@Override
	public void showLoading(NutWorkLoadingAction loading) {
		mSRActivity.addALoadingAction(loading);		
	}

	public void destroy(){
		mIsDestroyed = true;
		SRObserverManager.ClearPage(this);
		while(mLoopers.size() > 0) (mLoopers.remove(0)).stop();
		if(mSRActivity != null)mSRActivity.removeActivityResultHandler(this);
	}

	public boolean procKeyDown(int keyCode, KeyEvent event){return false;}

	protected void setAnimAfterAction(SRActionSimpleHandler afterAction){	
		mAnimAfterAction = afterAction;	
	}
		
	

	protected void onAnimationStarted(){}

	protected void onAnimationEnded(){
		if(mAnimAfterAction != null){
			// The action is cleared after it runs, so it fires once per setAnimAfterAction call.
			mAnimAfterAction.act();
			mAnimAfterAction = null;
		}
	}

	protected void onAnimationRepeated(){}
	
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
		if(null == animation && nextAnim != 0){
			// When the base class supplies no animation but a resource id is given, it is loaded
			// here so the hooks still receive listener calls.
			animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		}
		if(null != animation){
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {onAnimationStarted();}
				@Override public void onAnimationEnd(Animation animation) {onAnimationEnded();}
				@Override public void onAnimationRepeat(Animation animation) {onAnimationRepeated();}
			});
		}
		else {
			// With no animation at all the hooks run at once, so an after-animation action is not
			// left pending.
			onAnimationStarted();
			onAnimationEnded();
		}
		return animation;
	};

	protected void addActivityResultHandler(int requestCode,
			SRActivityResultHandler resultHandler) {
		// Null handlers are ignored, and a second handler for the same request code replaces the
		// first.
		if(resultHandler != null)mResultHandlerByRequestCode.put(requestCode, resultHandler);
	}

	protected void procActivityResult(int requestCode, int resultCode, Intent data) {
		if(mResultHandlerByRequestCode.containsKey(requestCode)){
			// Removing the handler before dispatch makes it one-shot, so a later result with the
			// same code finds nothing. Any result code other than RESULT_OK, including cancel,
			// goes to onResultNotOK.
			SRActivityResultHandler handler = mResultHandlerByRequestCode.remove(requestCode);
			if(handler != null){
				if(resultCode == Activity.RESULT_OK){
					handler.onResultOK(resultCode, data);
				}
				else{
					handler.onResultNotOK(resultCode, data);
				}
			}
		}
		
	}

	

}
