/*
 * Declares the user account calls as void methods that take an Android Context and deliver their
 * outcome through a response handler rather than a return value, so callers must read results in
 * the handler's callbacks.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.MarketingAgreementModel;

public interface UserApiInterface {
    void GetAccountInfo(Context context, JsonHttpResponseHandler responseHandler);

    /**
     * Looks up by a login id string, not a numeric user id, and takes the general async handler
     * like the two marketing writes.
     */
    void GetUserIdExist(Context context, String loginId, AsyncHttpResponseHandler responseHandler);

    void GetUserInfo(Context context, int userId, JsonHttpResponseHandler responseHandler);

    void GetUserList(Context context, String content, JsonHttpResponseHandler responseHandler);

    void GetUserMarketing(Context context, JsonHttpResponseHandler responseHandler);

    void GetUserRoles(Context context, int userId, JsonHttpResponseHandler responseHandler);

    void GetUserV2Info(Context context, int userId, JsonHttpResponseHandler responseHandler);

    void PostUserMarketing(Context context, MarketingAgreementModel agreementModel, AsyncHttpResponseHandler responseHandler);

    void PutUserInfo(Context context, CubeLoginUserPut userPut, JsonHttpResponseHandler responseHandler);

    /**
     * Same parameters as PutUserInfo; only the name tells them apart here.
     */
    void PutUserInfoSync(Context context, CubeLoginUserPut userPut, JsonHttpResponseHandler responseHandler);

    void PutUserMarketing(Context context, MarketingAgreementModel agreementModel, AsyncHttpResponseHandler responseHandler);
}
