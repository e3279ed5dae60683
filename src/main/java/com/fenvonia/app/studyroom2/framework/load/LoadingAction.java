/*
 * Contract for one step that LoadingPool runs and then polls until it reports completion.
 */
package com.fenvonia.app.studyroom2.framework.load;

public interface LoadingAction {
	public void act();
	public boolean isComplete();
	public void afterAction();
	public void updateRate(Double rate);
	public double getRate();
	public double minRate();
	public double maxRate();
}
