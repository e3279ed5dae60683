/*
 * Maps the HTTP library's JSON callbacks onto a StudyGroupApiListener, calling the superclass
 * first in each. A StudyGroupResult parsed from the body goes to onSuccess. An unparsable body or
 * an HTTP error goes to onFailure with its status code.
 */
package com.fenvonia.app.fendevo.bean.handler;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.StudyGroupApiListener;
import com.fenvonia.api.api.model.StudyGroupResult;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Turns the JSON answer for a study group into a StudyGroupResult for the listener. An answer that does not
 * parse is reported as a failure with the success status and no message.
 */
public class GetStudyGroupHandler extends JsonHttpResponseHandler {
    private final StudyGroupApiListener listener;

    public GetStudyGroupHandler(StudyGroupApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        StudyGroupResult data = null;
        // Parsing runs even when no listener is set; a thrown exception is printed and leaves data
        // null.
        try {
            data = StudyGroupResult.FromJson(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            if (data == null) {
                listener.onFailure(statusCode, null);
            } else {
                listener.onSuccess(statusCode, data);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, String message) {
        // Error answers skip parsing entirely and forward the library's message.
        super.onFailure(statusCode, headers, message);

        if (listener != null) {
            listener.onFailure(statusCode, message);
        }
    }
}
