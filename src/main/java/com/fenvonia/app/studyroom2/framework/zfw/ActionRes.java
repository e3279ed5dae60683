/*
 * Single no-argument callback, which ResMotionMove runs from animAfter once its motion completes.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

public interface ActionRes {
	void doAction();
}
