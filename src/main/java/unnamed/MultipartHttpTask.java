/*
 * Sends an HttpRequest as a multipart/form-data request through OkHttp. run() hands the sync mode
 * to dispatch(). dispatch() copies the headers, builds a form body with addParts() for PUT or POST
 * and sets the URL from buildUrl(). It then either blocks in executeSync() or enqueues in
 * executeAsync(); the one Callback given to the constructor receives the outcome either way. GET
 * requests are refused with a logged error and nothing is sent.
 */
package unnamed;

import com.danielpark.httpconnection.HttpConnectionTask;
import com.danielpark.httpconnection.model.MultipartFile;
import com.danielpark.httpconnection.model.NameValue;
import com.danielpark.httpconnection.request.HttpRequest;
import com.danielpark.httpconnection.type.ContentType;
import com.danielpark.httpconnection.util.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartHttpTask extends HttpConnectionTask {
    private Logger logger = Logger.getInstance();

    private Callback callback;
    private HttpRequest request;
    private OkHttpClient client;

    public MultipartHttpTask(OkHttpClient client, HttpRequest request, Callback callback) {
        super(client);
        this.client = client;
        this.request = request;
        this.callback = callback;
    }


    @Override
    public void run(SyncType syncType) {
        super.run(syncType);
        // A null mode leaves the work to super.run() alone; no request is built or sent.
        if (syncType != null) {
            dispatch(syncType);
        }

    }

    /**
     * Parses the request's URL string with OkHttp and converts it to java.net.URL for
     * Request.Builder.url(URL).
     */
    private URL buildUrl() {
        HttpUrl parsedHttpUrl = HttpUrl.parse(request.getURL());
        parsedHttpUrl = parsedHttpUrl.newBuilder().build();
        return parsedHttpUrl.url();
    }

    /**
     * Adds one part per parameter, in list order, with a text/plain body. It then adds one part
     * per file, with a filename attribute and an application/octet-stream body read from the file
     * path. Names and filenames go between the quotes exactly as given. The same builder is
     * returned so the call can be chained.
     */
    MultipartBody.Builder addParts(MultipartBody.Builder builder, HttpRequest request) {

        for (NameValue parameter : request.getParameters()) {
            builder.addPart(
                    Headers.of("Content-Disposition",
                            "form-data; name=\"" + parameter.getName() + "\""),
                    RequestBody.create(MediaType.parse(ContentType.getTextPlain()),
                            parameter.getValue()));

        }

        for (MultipartFile file : request.getFiles()) {
            builder.addPart(
                    Headers.of("Content-Disposition",
                            "form-data; name=\"" + file.getParamName() + "\"; filename=\"" + file.getFileName() + "\""),
                    RequestBody.create(MediaType.parse(ContentType.getApplicationOctetStream()),
                            new File(file.getFilePath())));
        }

        return builder;
    }

    private void dispatch(SyncType syncType) {
        Request.Builder builder = new Request.Builder();
        for (NameValue header : request.getHeaders()) {
            builder.header(header.getName(), header.getValue());
        }

        MultipartBody.Builder multipartBuilder;
        MultipartBody body;
        switch (request.getMethod()) {
            case GET:
                // Returning here means the callback is never invoked for a GET request.
                logger.e("Multipart request doesn't support GET method!!");
                return;
            case PUT:
                // PUT and POST build the same form body and differ only in the method set on the
                // builder.
                multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MultipartBody.FORM);
                addParts(multipartBuilder, request);
                body = multipartBuilder.build();
                builder.url(buildUrl());
                builder.put(body);
                break;
            case POST:
                multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MultipartBody.FORM);
                addParts(multipartBuilder, request);
                body = multipartBuilder.build();
                builder.url(buildUrl());
                builder.post(body);
                break;
        }

        if (syncType == SyncType.Async) {
            executeAsync(builder);
        } else if (syncType == SyncType.Sync) {
            executeSync(builder);
        }
    }

    /**
     * Blocks the calling thread until the response arrives, so the callback also runs on that
     * thread.
     */
    private void executeSync(Request.Builder builder) {
        Request req = builder.build();
        Call call = client.newCall(req);
        try {
            Response response = call.execute();
            // The response is passed to the callback without being closed here. Sync IO failures
            // are logged and passed to the callback's onFailure.
            if (callback != null) {
                callback.onResponse(call, response);
            }
        } catch (IOException e) {
            logger.e(e.getMessage());
            if (callback != null) {
                callback.onFailure(call, e);
            }
        }
    }

    /**
     * enqueue returns at once; OkHttp later calls the same callback on one of its own background
     * threads.
     */
    private void executeAsync(Request.Builder builder) {
        Request req = builder.build();
        Call call = client.newCall(req);
        call.enqueue(callback);
    }
}
