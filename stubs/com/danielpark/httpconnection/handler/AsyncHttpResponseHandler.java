/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: receives a request's outcome. A 2xx status reaches onSuccess with the body text, any other status
 * onFailure with the body text; a request that got no answer (no connection, timeout) reaches onFailure with
 * status 0, no headers and the error message. AsyncHttpConnection calls it on the main thread.
 */
package com.danielpark.httpconnection.handler;

import okhttp3.Headers;

public class AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Headers headers, String response) {
    }

    public void onFailure(int statusCode, Headers headers, String errorResponse) {
    }

    /** Called by the connection with the answer as received. */
    public void deliverResponse(int statusCode, Headers headers, String body) {
        if (statusCode >= 200 && statusCode < 300) {
            onSuccess(statusCode, headers, body);
        } else {
            onFailure(statusCode, headers, body);
        }
    }

    /** Called by the connection when no answer came. */
    public void deliverFailure(String message) {
        onFailure(0, Headers.of(), message);
    }
}
