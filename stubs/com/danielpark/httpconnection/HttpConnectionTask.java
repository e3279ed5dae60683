/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: the base of the library's request tasks (StringHttpTask here, unnamed.MultipartHttpTask). A task
 * holds the OkHttp client and sends its request when run, on OkHttp's threads (Async) or on the caller's (Sync).
 */
package com.danielpark.httpconnection;

import okhttp3.OkHttpClient;

public class HttpConnectionTask {

    public enum SyncType {
        Async,
        Sync
    }

    protected final OkHttpClient client;

    public HttpConnectionTask(OkHttpClient client) {
        this.client = client;
    }

    /** Subclasses send their request after calling this; the base task logs a missing sync type. */
    public void run(SyncType syncType) {
        if (syncType == null) {
            com.danielpark.httpconnection.util.Logger.getInstance().e("No sync type given; the request is not sent");
        }
    }
}
