/*
 * Exposes session queries and actions to the app by delegating each call to the inherited
 * mLearnSession, with no state of its own.
 */
package com.fenvonia.app.studyroom2.model.server.net;

import android.content.Context;

import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

public class Networking extends NetworkingBase
{
    public Networking( Context context, boolean isRelease )
    {
        super( context, isRelease );
    }

    public String   getSocialToken()        { return mLearnSession.getSocialToken(); }
    public String   getUserId()             { return mLearnSession.getUserId();}
    public String   getUserNickname()       { return mLearnSession.getUserNickname(); }
    public boolean  isSubScriptionActivated(){ return mLearnSession.isSubScriptionActivated(); }
    /**
     * This and getMyProductId read the subscription directly, so call them only after one is
     * loaded, for example when SessionIsReady returns true.
     */
    public boolean  isSubscriptionNull() { return mLearnSession.isNull(); }
    public String   getMyProductId()        { return mLearnSession.getProductId(); }
    public DataUserSubscription getMySubscription(){ return mLearnSession.getMySubscription(); }
    public boolean  SessionIsReady( String socialTokenCompare )
    {
        return mLearnSession.isReady( socialTokenCompare );
    }

    /** 세션 재확인. */
    public void RefreshSession( final String socialToken, final ZDataAction<Boolean> handler )
    {
        // The handler gets true only after the token refresh, the subscription request and any
        // order request all succeed.
        mLearnSession.refresh( socialToken, handler );
    }

    public void postVoucherCode( String code, final ZDataAction<Boolean> handler){
        mLearnSession.postVoucherCode( code, handler );
    }
}
