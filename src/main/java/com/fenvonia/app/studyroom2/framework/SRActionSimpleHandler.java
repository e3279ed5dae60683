package com.fenvonia.app.studyroom2.framework;

/**
 * Callback with no arguments, invoked through act.
 */
public interface SRActionSimpleHandler {
	void act();
}
