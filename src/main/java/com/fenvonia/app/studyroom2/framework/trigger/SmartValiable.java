/*
 * Holds one value plus an ordered list of change handlers; _setValue stores the new value first
 * and then calls each handler with the new and old values, so a handler reading _getValue already
 * sees the new one.
 */
package com.fenvonia.app.studyroom2.framework.trigger;

import java.util.ArrayList;

public class SmartValiable<T> {

	private T mValue;
	private ArrayList<SValueChangedHandler<T>> mValueChangedHandler;
	
	public SmartValiable(T initValue) {
		mValue = initValue;
	    mValueChangedHandler = new ArrayList<SValueChangedHandler<T>>();
	}
	
	public T _getValue() {
		return mValue;
	}
	
	/**
	 * Notifies on every call, including when newValue equals the old value; a handler that adds a
	 * handler during this loop makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public void _setValue(T newValue) {
		T oldValue = mValue;
		mValue = newValue;
		
		for(SValueChangedHandler<T> handler : mValueChangedHandler) {
			handler.valueChanged(newValue, oldValue);
		}
	}
	
	/**
	 * Handlers can only be added, and one added twice is called twice.
	 */
	public void addValueChangeHandler(SValueChangedHandler<T> handler) {
		mValueChangedHandler.add(handler);
	}
	
	public static interface SValueChangedHandler<T> {
		void valueChanged(T newValue, T oldValue);
	}
}
