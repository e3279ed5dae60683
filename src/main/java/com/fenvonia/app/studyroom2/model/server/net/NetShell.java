/*
 * Describes one JSON request (URL, method and body) and collects its outcome. The finish action
 * runs once an action is set and success or fail has been recorded. Whichever of the two happens
 * second triggers it, so a result that arrives before setFinishAction is not lost.
 */
package com.fenvonia.app.studyroom2.model.server.net;

import com.danielpark.httpconnection.type.ContentType;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

import org.json.JSONObject;

public class NetShell
{
    public enum Method
    {
        POST,
        GET,
        PUT,
        DELETE
    }

    protected final String mRequestContentType = ContentType.getApplicationJson();
    protected final String mServerUrl;
    protected final Method mMethod;
    protected final String mJSONBody;
    protected final boolean mIsDefaultRequest;
    /**
     * Zero means not yet recorded. setNutworkStartClientTime keeps only the first call's time, so
     * later calls do not move it.
     */
    private long mNutworkStartClientTime = 0L;
    private ZDataAction<NetShell> mFinishAction = null;
    // result
    private boolean           mIsSuccess      = false;
    private boolean           mIsFinished     = false;
    private JSONObject        mResponseJSON   = null;
    /**
     * Stays 0 until fail is called.
     */
    private int mFailStatusCode;

    public long getNutworkStartClientTime()
    {
        return mNutworkStartClientTime;
    }

    protected void setNutworkStartClientTime( )
    {
        long clientTime = System.currentTimeMillis();

        if ( 0 == mNutworkStartClientTime )
            mNutworkStartClientTime = clientTime;
    }

    public NetShell( String serverUrl, Method method, String JSonBody )
    {
        this( serverUrl, method, JSonBody, true );
    }

    public NetShell( String serverUrl, Method method, String JSonBody, boolean isDefaultRequest )
    {
        mServerUrl = serverUrl;
        mMethod = method;
        mJSONBody = JSonBody;
        mIsDefaultRequest = isDefaultRequest;
    }

    public void setFinishAction( ZDataAction<NetShell> readyAction )
    {
        mFinishAction = readyAction;
        checkReady();
    }

    private void checkReady()
    {
        if ( null != mFinishAction && mIsFinished )
            mFinishAction.doAction( this );
    }

    public boolean isFinished() { return mIsFinished; }
    public boolean isSuccess() { return mIsFinished && mIsSuccess; }
    /**
     * Null before the request finishes and after fail, since fail never sets a response. A success
     * may also carry a null object.
     */
    public JSONObject getSuccessResult() { return mIsFinished ? mResponseJSON : null; }
    public int  getFailStatusCode() { return mFailStatusCode; }

    protected void success( JSONObject jsonObject )
    {
        mIsFinished = true;
        mIsSuccess = true;
        mResponseJSON = jsonObject;
        checkReady();
    }

    protected void fail( int statusCode )
    {
        mIsFinished = true;
        mIsSuccess = false;
        mFailStatusCode = statusCode;
        checkReady();
    }
}
