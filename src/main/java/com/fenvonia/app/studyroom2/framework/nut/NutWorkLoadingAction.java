/*
 * Base LoadingAction whose completion is a flag set by complete(); all three rate methods report
 * 0, and afterAction and updateRate do nothing.
 */
package com.fenvonia.app.studyroom2.framework.nut;

import com.fenvonia.app.studyroom2.framework.load.LoadingAction;

public abstract class NutWorkLoadingAction implements LoadingAction {

    /**
     * Nothing here resets this flag once complete() has set it.
     */
    private boolean __isCompleted = false;
    public void complete(){ __isCompleted = true; }
    @Override
    public boolean isComplete(){ return __isCompleted; }

    @Override
    public void afterAction() {

    }

    @Override
    public void updateRate(Double rate) {

    }

    @Override
    public double getRate() { return 0; }
    @Override
    public double minRate() { return 0; }
    @Override
    public double maxRate() { return 0; }
}
