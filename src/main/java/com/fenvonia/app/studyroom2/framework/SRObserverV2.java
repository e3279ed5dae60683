/*
 * Callback run by SRObserverManager's handler after a matching key is notified.
 */
package com.fenvonia.app.studyroom2.framework;

public interface SRObserverV2 {
	void act();
}
