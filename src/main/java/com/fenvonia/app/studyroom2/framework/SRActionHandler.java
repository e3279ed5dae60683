package com.fenvonia.app.studyroom2.framework;

/**
 * Callback that receives one value of type T through act.
 */
public interface SRActionHandler<T> {
	void act(T t);
}
