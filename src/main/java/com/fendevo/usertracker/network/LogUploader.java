/*
 * Sends tracking logs to the server over one shared OkHttp client and picks the URL by the log's
 * type. The context upload reads the type from the payload and sends in the background. On a
 * network failure or a 5xx status it saves the original payload through TrackingDbHelper. The list
 * upload sends synchronously and reports whether the rows may be dropped, which TrackingService
 * uses to decide on deletion.
 */
package com.fendevo.usertracker.network;

import android.content.Context;

import com.fendevo.usertracker.database.TrackingDbHelper;
import com.fendevo.usertracker.gson.JsonObject;
import com.fendevo.usertracker.util.LogJsonConverter;
import com.fendevo.usertracker.util.log.LogType;
import com.fendevo.usertracker.util.log.LogWriter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ServerSetting;

/**
 * Posts logs to the tracker: one at once in the background, or the queued ones of a type together.
 * A log that can't be sent (no connection, or the server failing) is queued for TrackingService.
 */
public class LogUploader {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all instances. ServerSetting.apply gets the builder after the 15-second
     * timeouts are set, and its result is built.
     */
    private static final OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS))
            .build();

    private final LogWriter logger = LogWriter.getInstance();
    private final LogJsonConverter converter = new LogJsonConverter();

    public void upload(Context context, final JsonObject payload) {
        // The application context is kept because the callback runs later on an OkHttp thread and
        // still needs a context for TrackingDbHelper.
        final Context appContext = context.getApplicationContext();
        // Turns the payload into text and parses it back so the LogType key can be read. A payload
        // without that key makes get return null and the next line throw, and an unknown name
        // makes valueOf throw.
        JsonObject jsonData = converter.buildJsonObject(payload.toString());
        LogType logType = LogType.valueOf(jsonData.get("LogType").getAsString());

        client.newCall(buildRequest(logType, converter.formatJsonObject(jsonData))).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logger.error("upload failed : " + e.getMessage());
                new TrackingDbHelper(appContext).save(payload);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // Closed at once since only the status is read; leaving the body open would hold
                // the connection.
                response.close();
                // Only 5xx answers are queued again; any other status counts as done, as in the
                // list upload.
                if (code >= 500) {
                    logger.error("upload failed : " + code);
                    new TrackingDbHelper(appContext).save(payload);
                } else {
                    logger.verbose("uploaded : " + code);
                }
            }
        });
    }

    /**
     * Sends logs of one type in one request and returns whether they are done with: true when the
     * server answered other than with a server error (a log it refuses would never go through),
     * false when they must stay queued.
     */
    public boolean upload(LogType logType, List<JsonObject> logs) {
        try {
            Response response = client.newCall(buildRequest(logType, converter.formatJsonList(logs))).execute();
            int code = response.code();
            response.close();
            logger.verbose("queued logs uploaded : " + code);
            return code < 500;
        } catch (IOException e) {
            logger.error("queued logs upload failed : " + e.getMessage());
            return false;
        }
    }

    private Request buildRequest(LogType logType, String body) {
        return new Request.Builder()
                .url(LogUrlBuilder.getUrl(logType))
                .post(RequestBody.create(JSON, body))
                .build();
    }
}
