/*
 * Pages through the folders of one user. setUserId can be chained and supplies the user. refresh
 * clears the cursor and asks for the first page. The inner handler saves each page's next URL in
 * nextUrl so that loadNext can fetch the page after it. Each reply is parsed into a
 * CubeFolderListOutput and passed, with its status code, to the listener when one is given.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.FolderListApiListener;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import java.net.HttpURLConnection;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class FolderList implements FolderListInterface {
	@App DefaultApplication app;
	@RootContext Context context;
    /**
     * A value of 0 means no user was set, and refresh throws for it.
     */
    int userId;
    String nextUrl;

    public String getNextUrl() {
        return this.nextUrl;
    }

    /**
     * Returns this so it can be chained after creating the list.
     */
    public FolderList setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getUserId() {
        return this.userId;
    }

    @Override
    public void refresh(final FolderListApiListener listener) {
        // The cursor is cleared before the user id check, so even a refresh that throws drops the
        // old cursor.
        this.nextUrl = null;
        if (userId == 0) {
            throw new IllegalArgumentException("id cannot be zero");
        }

        FendevoCubeApi2.getInstance().GetFolderList(context, this.userId,
                new FolderListHandler(listener));
    }

    @Override
    public void loadNext(final FolderListApiListener listener) {
        // A null listener makes loadNext do nothing, and no request is sent.
        if (listener == null) {
            return;
        }
        // A null or empty cursor means there is no known next page, so the listener gets 404 and a
        // null message.
        if (Text.isEmpty(nextUrl)) {
            listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, null);
            return;
        }

        FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl,
                new FolderListHandler(listener));
    }

    class FolderListHandler extends JsonHttpResponseHandler {
        private final FolderListApiListener listener;

        public FolderListHandler(FolderListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject json) {
            super.onSuccess(statusCode, headers, json);

            CubeFolderListOutput output = CubeFolderListOutput.FromJson(json);
            // The cursor is replaced before the listener is called, so paging from inside
            // onSuccess follows this reply.
            nextUrl = output.nextUrl;
            if (listener != null) {
                listener.onSuccess(statusCode, output);
            }
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String responseString) {
            super.onFailure(statusCode, headers, responseString);

            if (listener != null) {
                listener.onFailure(statusCode, responseString);
            }
        }
    }
}
