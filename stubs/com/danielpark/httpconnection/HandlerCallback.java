/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry): hands an
 * OkHttp answer (status, headers, body text) or the lack of one to a response handler, posted to the main thread
 * for asynchronous requests and on the calling thread for synchronous ones.
 */
package com.danielpark.httpconnection;

import android.os.Handler;
import android.os.Looper;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

class HandlerCallback implements Callback {

    private final AsyncHttpResponseHandler handler;
    private final boolean onMainThread;

    HandlerCallback(AsyncHttpResponseHandler handler, boolean onMainThread) {
        this.handler = handler;
        this.onMainThread = onMainThread;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        deliver(new Runnable() {
            @Override
            public void run() {
                handler.deliverFailure(e.getMessage());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int code = response.code();
        final Headers headers = response.headers();
        String text;
        try {
            ResponseBody body = response.body();
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        } finally {
            response.close();
        }
        final String bodyText = text;
        deliver(new Runnable() {
            @Override
            public void run() {
                handler.deliverResponse(code, headers, bodyText);
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (handler == null) return;
        if (onMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }
}
