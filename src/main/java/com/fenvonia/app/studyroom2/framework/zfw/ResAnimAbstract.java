/*
 * Per-tick animation contract: drivers call touch each tick, poll isComplete, then call animAfter
 * once and drop it.
 */
package com.fenvonia.app.studyroom2.framework.zfw;

public abstract class ResAnimAbstract {

	public abstract boolean isComplete();
	public abstract void touch();
	public abstract void animAfter();
}
