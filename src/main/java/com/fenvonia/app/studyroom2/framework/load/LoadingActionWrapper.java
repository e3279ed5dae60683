package com.fenvonia.app.studyroom2.framework.load;

/**
 * Gives no-op progress hooks and 0 rates, so subclasses only need act and isComplete.
 */
public abstract class LoadingActionWrapper implements LoadingAction{
	@Override
	public void afterAction(){}
	@Override
	public void updateRate(Double rate){}
	@Override
	public double getRate(){return 0.0;}
	@Override
	public double minRate(){return 0.0;}
	@Override
	public double maxRate(){return 0.0;}
}
