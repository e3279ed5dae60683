/*
 * Unlike the object handlers, this one overrides the JSONArray form of onSuccess. It copies each
 * element into a String array before choosing onSuccess or onFailure, and the superclass is called
 * first in both callbacks.
 */
package com.fenvonia.app.fendevo.bean.handler;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.StringArrayApiListener;

import okhttp3.Headers;

import org.json.JSONArray;

/**
 * Turns the JSON array of a user's role names into a String[] for the listener. An answer that
 * does not parse is reported as a failure with the success status and no message.
 */
public class GetUserRolesHandler extends JsonHttpResponseHandler {
    private final StringArrayApiListener listener;

    public GetUserRolesHandler(StringArrayApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);

        String[] roles = null;
        try {
            // Sized from the array, so an empty JSON array gives an empty String[] and is reported
            // as success.
            roles = new String[response.length()];
            for (int i = 0; i < response.length(); i++) {
                roles[i] = response.getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to null discards an array that may already be partly filled when getString
            // throws, so the listener never receives one.
            roles = null;
        }
        if (listener != null) {
            if (roles == null) {
                listener.onFailure(statusCode, null);
            } else {
                listener.onSuccess(statusCode, roles);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, String message) {
        super.onFailure(statusCode, headers, message);

        if (listener != null) {
            listener.onFailure(statusCode, message);
        }
    }
}
