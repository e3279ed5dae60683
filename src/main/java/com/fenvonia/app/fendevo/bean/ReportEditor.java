/*
 * Posts a report through FendevoCubeApi2.PostReport and tells the listener only the outcome: the
 * status code on success, or the status code and raw body string on failure. The call is
 * asynchronous, and nothing is kept on the object.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.ReportApiListener;
import com.fenvonia.api.api.model.ReportInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class ReportEditor {

    @App
    DefaultApplication application;

    @RootContext
    Context context;

    /**
     * Returns at once. The listener, which may be null, is called later from the response handler.
     */
    public void send(ReportInput reportInput, final ReportApiListener listener) {
        FendevoCubeApi2.getInstance().PostReport(context, reportInput,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                        // The JSON body is not read, and a null listener simply drops the result.
                        super.onSuccess(statusCode, headers, response);

                        if (listener != null)
                            listener.onSuccess(statusCode);
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, String response) {
                        super.onFailure(statusCode, headers, response);
                        if (listener != null)
                            listener.onFailure(statusCode, response);
                    }
                });
    }
}
