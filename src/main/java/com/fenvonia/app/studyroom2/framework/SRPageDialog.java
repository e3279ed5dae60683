/*
 * Page shown as a dialog inside a RelativeLayout parent, which it turns into a dimmed, padded
 * backdrop with a width cap and gravity. Touches on the backdrop can close the dialog, touches on
 * the dialog itself are swallowed, and back closes it unless disabled. finish resets the backdrop
 * before asking the activity to remove the dialog.
 */
package com.fenvonia.app.studyroom2.framework;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public abstract class SRPageDialog extends SRPage {
	protected View mView = null;
	protected RelativeLayout mParentView = null;
	private boolean mBackKeyCloseEnable = true;
	private boolean isOutSideAreaCancel = false;
	
	protected int mGravity = Gravity.CENTER;

	protected boolean isFinishAnimationEnabled;
	
	protected SRPage mFromPage = null;
	public void setFromPage(SRPage page){mFromPage = page;}

	@Override
	protected void initSRPageView() {
		mView = getView();
		if(mView != null){
			ViewParent vp = mView.getParent();
			
			if(vp instanceof RelativeLayout){
				mParentView = (RelativeLayout)vp;
			}
			else{
				throw new ClassCastException("Dialog ParentLayout is not RelativeLayout");
			}
			mParentView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(isOutSideAreaCancel)finish();
					return true;
				}
			});

			mView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The dialog consumes its own touches, so taps inside it never fall through to
					// the backdrop listener and close it.
					return true;
				}
			});

			RelativeLayout.LayoutParams lParam = (android.widget.RelativeLayout.LayoutParams) mView.getLayoutParams();
			int width = StudyRoomFunc.convertDpToPixel(360.0F);
			// Caps the width at 360 dp only when the parent is already measured wider; an
			// unmeasured parent (width 0) leaves the width as is.
			if(mParentView.getMeasuredWidth() > width){
				lParam.width = width;
				mView.setLayoutParams(lParam);
			}
			setGravity(mGravity);
			mParentView.setBackgroundColor(mContext.getResources().getColor(R.color.learn_black_80));
			int pad = StudyRoomFunc.convertDpToPixel(40.0F);
			setBackgroundPadding(pad, pad, pad, pad);
		}
	}
	
	public void setBackgroundPadding(int left, int top, int right, int bottom){
		if(mParentView != null){
			mParentView.setPadding(left, top, right, bottom);
		}
	}
	
	public void setBackgroundPadding(int px){
		if(mParentView != null){
			mParentView.setPadding(px, px, px, px);
		}
	}

	public void setGravity(int px){
		switch (px) {
		case Gravity.TOP:
		case Gravity.BOTTOM:
			// Only plain TOP or BOTTOM get horizontal centering; combined values such as TOP|LEFT
			// are kept. The value is stored even before the view exists and is applied in
			// initSRPageView.
			px = px | Gravity.CENTER_HORIZONTAL;
			break;
		default:
			break;
		}
		mGravity = px;
		if(mParentView != null)mParentView.setGravity(mGravity);
	}
	
	public void setBackKeyCloseEnable(boolean enable){
		mBackKeyCloseEnable = enable;
	}

	public void setOutSideAreaCancel(boolean enable){
		this.isOutSideAreaCancel = enable;
	}
	
	@Override
	public void beforeFinishAction() {
		super.beforeFinishAction();
		StudyRoomFunc.hideSoftKeyboard((Activity)mContext);
	}

	@Override public void finish() {
		if(mParentView != null){
			mParentView.setOnTouchListener(null);
			// Removing the listener and the dim color keeps the backdrop from calling finish again
			// or staying dark during removal.
			mParentView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
		}
		if(mSRActivity != null){
			mSRActivity.removeStudyRoomDialogPage(this, isFinishAnimationEnabled);
		}
	}

	@Override
	public boolean procKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mBackKeyCloseEnable)finish();
			// Back is consumed even when closing is disabled, so the caller always sees it
			// handled.
			return true;
		}
		return false;
	}

	public boolean isAnimationEnded(){
		return mView == null || mView.getAnimation() == null || mView.getAnimation().hasEnded();
	}
	

	
}
