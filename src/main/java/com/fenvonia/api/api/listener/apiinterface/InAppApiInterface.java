/*
 * Declares two in-app purchase calls. One posts a GooglePurchaseDataInput and reports to a plain
 * AsyncHttpResponseHandler, and the other takes only a Context and a JsonHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.inapp.GooglePurchaseDataInput;

public interface InAppApiInterface {

    void PostPurchaseGoogleProduct(Context context, GooglePurchaseDataInput data, final AsyncHttpResponseHandler handler);
    void PostDeveloperPayload(Context context, final JsonHttpResponseHandler handler);
}
