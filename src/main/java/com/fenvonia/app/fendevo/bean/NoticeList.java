/*
 * Pages through the notices that match a CubeNoticeQuery, and loads single notices through
 * FendevoCubeApi2. Call setQuery before refresh, because refresh sends the stored query, or null
 * if none was set, and clears nextUrl. Each successful list reply sets nextUrl, and loadNext
 * follows it. The two inner handlers parse replies into NoticeListOutput or CubeNotice and report
 * to the caller's listener.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.NoticeApiListener;
import com.fenvonia.api.api.listener.NoticeListApiListener;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.CubeNoticeQuery;
import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class NoticeList
    implements NoticeListInterface {

    @App
    DefaultApplication application;

    @RootContext
    Context context;

    /**
     * Only refresh reads it; pages fetched by loadNext follow the stored URL, whatever the query
     * is now.
     */
    CubeNoticeQuery query;
    String nextUrl;

    public String getNextUrl() {
        return nextUrl;
    }

    @Override
    public void refresh(final NoticeListApiListener noticeListApiListener) {
        // Clearing the cursor first means a loadNext sent before the first page arrives fails at
        // once.
        nextUrl = null;
        FendevoCubeApi2.getInstance().GetNoticeList(context, query, new NoticeListResponseHandler(noticeListApiListener));
    }

    @Override
    public void loadNext(final NoticeListApiListener noticeListApiListener) {
        // When a listener is given, a null or empty cursor is reported as a 404 failure with a
        // null body, and no request is sent.
        if (Text.isEmpty(nextUrl) && noticeListApiListener != null) {
            noticeListApiListener.onFailure(404, null);

        } else {
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new NoticeListResponseHandler(noticeListApiListener));
        }
    }

    @Override
    public void loadById(int noticeId, final NoticeApiListener noticeApiListener) {
        FendevoCubeApi2.getInstance().GetNoticeItem(context, noticeId, new NoticeItemResponseHandler(noticeApiListener));
    }

    /**
     * Takes effect at the next refresh, not on pages already being followed.
     */
    public void setQuery(CubeNoticeQuery query) {
        this.query = query;
    }

    class NoticeItemResponseHandler extends JsonHttpResponseHandler {

        private final NoticeApiListener listener;

        NoticeItemResponseHandler(NoticeApiListener noticeApiListener) {
            this.listener = noticeApiListener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            // The parsed notice goes to onSuccess without a null check, unlike the talk and inbox
            // item handlers.
            CubeNotice notice = CubeNotice.FromJson(response);

            if (listener != null) {
                listener.onSuccess(statusCode, notice);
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

    class NoticeListResponseHandler extends JsonHttpResponseHandler {

        private final NoticeListApiListener listener;

        NoticeListResponseHandler(NoticeListApiListener noticeListApiListener) {
            this.listener = noticeListApiListener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            NoticeListOutput output = NoticeListOutput.FromJson(response);
            // The cursor moves before the listener is told; a failed page leaves it unchanged, so
            // loadNext asks for the same page again.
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
