/*
 * Base for network loading steps that may be abandoned. Completion is a flag that subclasses raise
 * with end(), or that cancel raises when the step is cancelable. Progress hooks are no-ops and
 * report a rate of 0.
 */
package com.fenvonia.app.studyroom2.framework.load;

import com.fenvonia.app.studyroom2.framework.SRNetworkHandler;

import org.json.JSONObject;

public abstract class LoadingActionForCancelableNetwork implements LoadingAction{
    private boolean mIsComplete=false;
    private boolean mCancelable=false;
    protected SRNetworkHandler<JSONObject> mHandler;

    public LoadingActionForCancelableNetwork(SRNetworkHandler<JSONObject> handler,boolean cancelable){
        mCancelable=cancelable;
        mHandler=handler;
    }

    /**
     * Non-cancelable steps ignore this call. Otherwise the handler is dropped and the step is
     * marked complete, so LoadingPool's next poll runs afterAction and moves on.
     */
    public void cancel(){
        if(mCancelable){
            mHandler=null;
            end();
        }
    }

    public void end(){
        mIsComplete=true;
    }

    @Override
    public boolean isComplete(){
        return mIsComplete;
    }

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
