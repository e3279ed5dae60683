/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: a handler that parses a successful answer as JSON. An object body reaches
 * onSuccess(.., JSONObject), an array body onSuccess(.., JSONArray), any other body (empty, a bare string or
 * number) onSuccess(.., String) as received. A body that starts as JSON but does not parse reaches onFailure with
 * the status and the body. Failures reach onFailure(.., String) with the body text.
 */
package com.danielpark.httpconnection.handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Headers;

public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
    }

    public void onSuccess(int statusCode, Headers headers, JSONArray response) {
    }

    @Override
    public void deliverResponse(int statusCode, Headers headers, String body) {
        if (statusCode < 200 || statusCode >= 300) {
            onFailure(statusCode, headers, body);
            return;
        }
        String text = body == null ? "" : body.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            Object value;
            try {
                value = new JSONTokener(text).nextValue();
            } catch (JSONException e) {
                onFailure(statusCode, headers, body);
                return;
            }
            if (value instanceof JSONObject) {
                onSuccess(statusCode, headers, (JSONObject) value);
            } else {
                onSuccess(statusCode, headers, (JSONArray) value);
            }
        } else {
            onSuccess(statusCode, headers, body == null ? "" : body);
        }
    }
}
