/*
 * Long-typed wrapper over SmartValiable whose protected constructor limits creation to subclasses
 * and this package.
 */
package com.fenvonia.app.studyroom2.framework.trigger;

public class SmartLong extends SmartValiable<Long> {

	protected SmartLong(long initLong) {
		super(initLong);
	}

	public long getValue() {
		return _getValue();
	}

	public void setValue(long val) {
		_setValue(val);
	}

}
