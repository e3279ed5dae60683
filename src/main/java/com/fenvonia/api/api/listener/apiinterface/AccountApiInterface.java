/*
 * Declares the account calls a client implementation must supply: token fetch, registration, login
 * with credentials or third-party access tokens, unregistration, and reading or updating the
 * account address. Every method returns void and takes a response handler, so results reach the
 * caller only through that handler's callbacks. Each method also takes an Android Context.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;

public interface AccountApiInterface {

    // Common

    void GetV2Token(Context context, final JsonHttpResponseHandler handler);

    // Account Management

    void Register(final Context context, final String email, final String password, final String first_name,
                  final CubeEnums.GradeFlag grade, JsonHttpResponseHandler handler);

    /**
     * Credentials are two plain strings, and the first is named username here even though Register
     * takes an email.
     */
    void Login(final Context context, final String username, final String password,
               final JsonHttpResponseHandler handler);

    /**
     * platform is a free-form String, so the type system puts no limit on its values.
     */
    void FacebookLogin(final Context context, final String facebook_id,
                       final String access_token, final String platform,
                       final JsonHttpResponseHandler handler);

    /**
     * Unlike FacebookLogin, platform here is a CubeEnums.FendevoLocale value, not a string.
     */
    void NaverLogin(final Context context, final String access_token, final CubeEnums.FendevoLocale platform, final JsonHttpResponseHandler handler);

    /**
     * A CubeEnums.LeftReason code is paired with free text, and the result goes to a plain
     * AsyncHttpResponseHandler rather than a JSON one, as in UpdateAccountAddress.
     */
    void UnRegister(final Context context, final CubeEnums.LeftReason code,
                    final String reason, final AsyncHttpResponseHandler handler);

    void UpdateAccountAddress(final Context context, Address data,
                              final AsyncHttpResponseHandler handler);

    /**
     * Read counterpart of UpdateAccountAddress, but it reports through a JsonHttpResponseHandler.
     */
    void GetAccountAddress(final Context context, final JsonHttpResponseHandler handler);

}
