/*
 * Int-typed wrapper over SmartValiable; setValue boxes the int and notifies every registered
 * handler, even when the value is unchanged.
 */
package com.fenvonia.app.studyroom2.framework.trigger;

public class SmartInteger extends SmartValiable<Integer> {

	public SmartInteger(int initVal) {
		super(initVal);
	}

	public int getValue() {
		return _getValue();
	}

	public void setValue(int val) {
		_setValue(val);
	}
}
