/*
 * Pages through the items of one folder and can also fetch a single folder item by id. setFolderId
 * can be chained and must be called before refresh. refresh clears the cursor and asks for page
 * one. The inner handler stores each page's next URL in nextUrl, and loadNext follows it. loadById
 * does not use or change the folder id or the cursor, and its reply goes to the shared
 * GetFolderItemHandler.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.listener.FolderItemListApiListener;
import com.fenvonia.api.api.model.CubeFolderItemListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.handler.GetFolderItemHandler;

import java.net.HttpURLConnection;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class FolderItemList implements FolderItemListInterface {
	@RootContext Context context;
    /**
     * Next-page cursor. refresh clears it and each parsed page sets it.
     */
    String nextUrl;

    /**
     * A value of 0 means no folder was set, and refresh rejects it.
     */
    int folderId;

    /**
     * Returns this so the id can be set in the same expression that creates the list.
     */
    public FolderItemList setFolderId(int id) {
        this.folderId = id;
        return this;
    }

    public int getFolderId() {
        return this.folderId;
    }

    public String getNextUrl() {
        return nextUrl;
    }

	@Override
    public void refresh(final FolderItemListApiListener listener) {
        // The check throws before the cursor is cleared, so a refresh that throws leaves the
        // previous cursor in place.
        if (folderId == 0) {
            throw new IllegalArgumentException("id_undefined");
        }

        this.nextUrl = null;
        FendevoCubeApi2.getInstance().GetFolderItemList(context, this.folderId,
                new FolderItemListHandler(listener));
    }

	@Override
    public void loadNext(final FolderItemListApiListener listener) {
        // With a null or empty cursor the listener gets 404 and a null message, and no request is
        // sent.
        if (Text.isEmpty(nextUrl) && listener != null) {
            listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, null);
            return;
        }

        FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl,
                new FolderItemListHandler(listener));
    }

    /**
     * Shared by refresh and loadNext, so both the first page and later pages update nextUrl.
     */
    class FolderItemListHandler extends JsonHttpResponseHandler {
        private final FolderItemListApiListener listener;

        public FolderItemListHandler(FolderItemListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject json) {
            super.onSuccess(statusCode, headers, json);

            CubeFolderItemListOutput output = CubeFolderItemListOutput.FromJson(json);
            // The cursor is set before the listener runs, so a loadNext called from onSuccess
            // fetches the page after this one.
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

    @Override
    public void loadById(int id, final FolderItemApiListener listener) {
        // Needs no folder id or cursor, and leaves both unchanged.
        FendevoCubeApi2.getInstance().GetFolderItem(context, id, new GetFolderItemHandler(listener));
    }
}
