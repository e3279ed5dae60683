/*
 * Stand-in for the Facebook SDK's FacebookCallback (facebook-core; see CallbackManager for why not the served AAR).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
