/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: sends a request on the calling thread and hands the outcome to the handler before returning.
 */
package com.danielpark.httpconnection;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.request.HttpRequest;

public class SyncHttpConnection {

    private static SyncHttpConnection instance;

    public static synchronized SyncHttpConnection getInstance() {
        if (instance == null) instance = new SyncHttpConnection();
        return instance;
    }

    /** The third argument (callers pass null) is not used. */
    public void start(HttpRequest request, AsyncHttpResponseHandler handler, Object unused) {
        AsyncHttpConnection.task(request, new HandlerCallback(handler, false)).run(HttpConnectionTask.SyncType.Sync);
    }
}
