/*
 * Sends a new share to the server through FendevoCubeApi2.PostShare and turns the JSON reply into
 * a CubeShare for the caller's ShareApiListener. The injected context is passed with each request;
 * the injected application field is not read by post. Each post call builds its own anonymous
 * response handler, so separate calls share no state.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.ShareApiListener;
import com.fenvonia.api.api.model.CubeShare;
import com.fenvonia.api.api.model.CubeShareInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class ShareEditor {

    @App
    DefaultApplication application;

    @RootContext
    Context context;


    public void post(CubeShareInput input, final ShareApiListener listener) {
        FendevoCubeApi2.getInstance().PostShare(context, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);

                // Any exception from CubeShare.FromJson is swallowed and leaves share null. A
                // reply that throws or parses to null then reaches the listener as onFailure with
                // the HTTP status and a null message, even though the HTTP request itself
                // succeeded.
                CubeShare share = null;
                try {
                    share = CubeShare.FromJson(result);
                }
                catch (Exception e) {
                }

                // listener may be null; the request is still sent and its result is dropped.
                if( listener != null ) {
                    if( share == null ) {
                        listener.onFailure(statusCode, null);
                    }
                    else {
                        listener.onSuccess(statusCode, share);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String s) {
                super.onFailure(statusCode, headers, s);
                if( listener != null ) {
                    listener.onFailure(statusCode, s);
                }
            }
        });
    }

}
