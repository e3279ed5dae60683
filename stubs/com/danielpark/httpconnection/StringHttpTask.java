/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: the task for RequestType.STRING requests. GET and DELETE carry the parameters in the query string.
 * POST and PUT send the body given by addBody with the request's content type (JSON when none is set) and then
 * carry the parameters in the query string; without a body they send the parameters as a URL-encoded form, or an
 * empty body when there are none. Headers are sent as given.
 */
package com.danielpark.httpconnection;

import com.danielpark.httpconnection.model.NameValue;
import com.danielpark.httpconnection.request.HttpRequest;
import com.danielpark.httpconnection.type.ContentType;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class StringHttpTask extends HttpConnectionTask {

    private final HttpRequest request;
    private final Callback callback;

    public StringHttpTask(OkHttpClient client, HttpRequest request, Callback callback) {
        super(client);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run(SyncType syncType) {
        super.run(syncType);
        if (syncType == null) return;

        Call call;
        try {
            call = client.newCall(build());
        } catch (RuntimeException e) {
            // No URL or an unusable one: the handler is told as for a request that got no answer.
            callback.onFailure(null, new IOException("Request not sent: " + e.getMessage(), e));
            return;
        }
        if (syncType == SyncType.Async) {
            call.enqueue(callback);
        } else {
            try {
                callback.onResponse(call, call.execute());
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }
    }

    private Request build() {
        HttpUrl url = HttpUrl.parse(request.getURL() == null ? "" : request.getURL());
        if (url == null) throw new IllegalArgumentException("no valid URL: " + request.getURL());

        Request.Builder builder = new Request.Builder();
        for (NameValue header : request.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }

        HttpUrl.Builder urlBuilder = url.newBuilder();
        HttpRequest.Method method = request.getMethod() == null ? HttpRequest.Method.GET : request.getMethod();
        RequestBody body = null;
        boolean parametersInQuery = true;
        if (method == HttpRequest.Method.POST || method == HttpRequest.Method.PUT) {
            if (request.getBody() != null) {
                String type = request.getContentType() == null ? ContentType.getApplicationJson() : request.getContentType();
                body = RequestBody.create(MediaType.parse(type), request.getBody());
            } else if (!request.getParameters().isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (NameValue parameter : request.getParameters()) {
                    form.add(parameter.getName(), parameter.getValue());
                }
                body = form.build();
                parametersInQuery = false;
            } else {
                MediaType type = request.getContentType() == null ? null : MediaType.parse(request.getContentType());
                body = RequestBody.create(type, new byte[0]);
            }
        }
        if (parametersInQuery) {
            for (NameValue parameter : request.getParameters()) {
                urlBuilder.addQueryParameter(parameter.getName(), parameter.getValue());
            }
        }
        builder.url(urlBuilder.build());
        builder.method(method.name(), body);
        return builder.build();
    }
}
