/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: sends a request on OkHttp's threads and hands the outcome to the handler on the main thread.
 * STRING requests run as StringHttpTask, MULTI_PART requests as unnamed.MultipartHttpTask. The OkHttp client is
 * built through server.ServerSetting, so the setting "fendevo.server" sends the requests to the replacement server.
 */
package com.danielpark.httpconnection;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.request.HttpRequest;
import com.danielpark.httpconnection.type.RequestType;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import unnamed.MultipartHttpTask;

public class AsyncHttpConnection {

    private static AsyncHttpConnection instance;
    private static OkHttpClient client;

    public static synchronized AsyncHttpConnection getInstance() {
        if (instance == null) instance = new AsyncHttpConnection();
        return instance;
    }

    /** The one OkHttp client of the library, redirected by the server setting. */
    static synchronized OkHttpClient client() {
        if (client == null) client = server.ServerSetting.apply(new OkHttpClient.Builder()).build();
        return client;
    }

    static HttpConnectionTask task(HttpRequest request, Callback callback) {
        if (request.getRequestType() == RequestType.Type.MULTI_PART) {
            return new MultipartHttpTask(client(), request, callback);
        }
        return new StringHttpTask(client(), request, callback);
    }

    public void start(HttpRequest request, AsyncHttpResponseHandler handler) {
        start(request, handler, null);
    }

    /** The third argument (callers pass null) is not used. */
    public void start(HttpRequest request, AsyncHttpResponseHandler handler, Object unused) {
        task(request, new HandlerCallback(handler, true)).run(HttpConnectionTask.SyncType.Async);
    }
}
