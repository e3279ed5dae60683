/*
 * Requests the service status for a StatusInput and reports a parsed ServiceStatus through the
 * listener. Parse failures are printed and reported as onFailure with the HTTP status and a null
 * message. Request failures forward the status and message as received.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.ServiceStatusApiListener;
import com.fenvonia.api.api.model.ServiceStatus;
import com.fenvonia.api.api.model.StatusInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean public class FendevoStatus {
    @RootContext
    Context context;

    public FendevoStatus() {
    }

    public void get(StatusInput input, ServiceStatusApiListener listener) {
        FendevoCubeApi2.getInstance().GetServiceStatus(context, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // Parsing runs only when a listener exists, so without one the response is not
                // read.
                if (listener != null) {
                    ServiceStatus Status = null;
                    try {
                        Status = ServiceStatus.FromJson(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null result, from a thrown exception or a null return, is reported as
                    // failure with a null message.
                    if(Status != null) {
                        listener.onSuccess(statusCode, Status);
                    } else {
                        listener.onFailure(statusCode, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String throwable) {
                super.onFailure(statusCode, headers, throwable);
                if (listener != null)
                {
                    // The third parameter is a message string, forwarded unchanged.
                    listener.onFailure(statusCode, throwable);
                }
            }
        });

    }
}
