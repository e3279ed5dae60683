/*
 * Boolean observable value: toggleValue and setValue both go through _setValue, so every
 * registered handler hears each change.
 */
package com.fenvonia.app.studyroom2.framework.trigger;

public class SmartBoolean extends SmartValiable<Boolean> {

	public SmartBoolean(boolean initBool) {
		super(initBool);
	}
	
	public boolean isTrue() {
		return _getValue();
	}
	
	public void toggleValue() {
		_setValue(!isTrue());
	}
	
	public void setValue(boolean bool) {
		_setValue(bool);
	}
}
