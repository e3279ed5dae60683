/*
 * Pages through the inbox, filtered by an optional verb, and loads single inbox items through
 * FendevoCubeApi2. refresh clears nextUrl and requests the first page. The list handler stores the
 * next-page URL from each reply, and loadNext follows it. The inner handlers parse item replies
 * into CubeInbox and list replies into InboxListOutput before calling the caller's listener.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.InboxApiListener;
import com.fenvonia.api.api.listener.InboxListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class InboxList implements InboxListInterface {

    @App
    DefaultApplication application;

    @RootContext
    Context context;

    /**
     * Sent with every refresh; it stays null until setVerb is called.
     */
    CubeEnums.Verb verb;
    /**
     * Paging cursor shared with InboxListResponseHandler; refresh clears it and each successful
     * page sets it.
     */
    String nextUrl;
    String query = null;

    public InboxList() {
    }

    /**
     * Returns the value just stored, not the previous verb.
     */
    public CubeEnums.Verb setVerb(CubeEnums.Verb verb) {
        this.verb = verb;
        return verb;
    }

    public CubeEnums.Verb getVerb() {
        return verb;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String setQuery(String query) {
        this.query = query;
        return query;
    }

    public String getQuery() {
        return query;
    }


    @Override
    public void refresh(final InboxListApiListener inboxListApiListener) {
        // Clearing the cursor first means a loadNext sent before the first page arrives fails at
        // once, instead of following the old cursor.
        nextUrl = null;
        FendevoCubeApi2.getInstance().GetInboxList(context, true, verb, new InboxListResponseHandler(inboxListApiListener));
    }

    @Override
    public void loadNext(final InboxListApiListener inboxListApiListener) {
        // When a listener is given, a null or empty cursor is reported as a 404 failure with a
        // null body, and no request is sent.
        if (Text.isEmpty(nextUrl) && inboxListApiListener != null) {
            inboxListApiListener.onFailure(404, null);

        } else {
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new InboxListResponseHandler(inboxListApiListener));
        }
    }

    @Override
    public void loadById(int inboxId, final InboxApiListener inboxApiListener) {
        FendevoCubeApi2.getInstance().GetInboxItem(context, inboxId, new InboxItemResponseHandler(inboxApiListener));
    }

    /**
     * Turns an item reply into a CubeInbox. A parse exception or a null result goes to onFailure
     * with the HTTP status and a null body.
     */
    class InboxItemResponseHandler extends JsonHttpResponseHandler {

        private final InboxApiListener listener;

        public InboxItemResponseHandler(InboxApiListener inboxApiListener) {
            this.listener = inboxApiListener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            CubeInbox outputInbox = null;

            try {
                outputInbox = CubeInbox.FromJson(response);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (listener != null) {
                if (outputInbox != null) {
                    listener.onSuccess(statusCode, outputInbox);

                } else {
                    listener.onFailure(statusCode, null);
                }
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

    class InboxListResponseHandler extends JsonHttpResponseHandler {

        private final InboxListApiListener listener;

        public InboxListResponseHandler(InboxListApiListener inboxListApiListener) {
            this.listener = inboxListApiListener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            // A parse exception is not caught here. The cursor moves before the listener is told,
            // so loadNext can be called from onSuccess.
            InboxListOutput output = InboxListOutput.FromJson(response);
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
