/*
 * Mutable boolean box: code holding a final reference to it can still change the flag through set.
 */
package com.fenvonia.app.studyroom2.framework.trigger;

public class FinalBool {
	
	private boolean mBool;
	
	public FinalBool(boolean initBool) {
		mBool = initBool;
	}
	
	public void set(boolean bool) {
		mBool = bool;
	}
	
	public boolean isTrue() {
		return mBool;
	}

}
