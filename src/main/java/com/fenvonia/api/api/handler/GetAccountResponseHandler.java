/*
 * Every method has an empty body, so a caller overrides only the outcomes it needs; a 401 arrives
 * apart from onError.
 */
package com.fenvonia.api.api.handler;

import com.fenvonia.api.api.model.PrivateUserProfileResult;

/**
 * Callback for a request on the signed-in user's account: the parsed profile, an error with its status code and
 * message, or a 401 answer (the login is no longer valid).
 */
public class GetAccountResponseHandler {

    public void onSuccess(PrivateUserProfileResult user) {
    }

    public void onError(int statusCode, String errorMessage) {
    }

    public void onUnAuthorized(int statusCode) {
    }
}
