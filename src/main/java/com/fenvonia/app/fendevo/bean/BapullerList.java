/*
 * Pages through a Bapuller list. refresh fetches the first page for the current query, and every
 * successful page stores its nextUrl so loadNext can request the following one. Both share
 * ListResponseHandler, which updates nextUrl before notifying the listener, so the field holds the
 * URL from the latest successful response. loadById fetches a single entry, and search does
 * nothing.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.BapullerApiListener;
import com.fenvonia.api.api.listener.BapullerListApiListener;
import com.fenvonia.api.api.model.BapullerListOutput;
import com.fenvonia.api.api.model.BapullerListQuery;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.handler.GetBapullerProfileHandler;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class BapullerList implements BapullerListInterface {


    /**
     * Non-static inner class so it can write the enclosing nextUrl; the FromJson output is used
     * without a null check.
     */
    class ListResponseHandler extends JsonHttpResponseHandler {
        private final BapullerListApiListener listener;

        public ListResponseHandler(BapullerListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            BapullerListOutput output = BapullerListOutput.FromJson(response);

            // Updated even without a listener, so paging state still advances.
            nextUrl = output.nextUrl;
            if(listener != null) {
                listener.onSuccess(statusCode, output);
            }
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String throwable) {
            super.onFailure(statusCode, headers, throwable);
            if(listener != null) {
                listener.onFailure(statusCode, throwable);
            }
        }
    }

    @RootContext
    Context context;
    private String nextUrl;

    /**
     * Null until setQuery is called; refresh sends whatever is set, null included.
     */
    private BapullerListQuery query = null;

    public BapullerList() {

    }

    @Override
    public void refresh( final BapullerListApiListener listener) {

        // Cleared before the request, so loadNext after a failed refresh reports 404 instead of
        // replaying an old page.
        nextUrl = null;

        FendevoCubeApi2.getInstance().GetBapullerList(context, query, new ListResponseHandler(listener));
    }

    @Override
    public void loadNext(final BapullerListApiListener listener) {

        // With no stored URL and a listener present, it reports 404 with a null message and sends
        // no request.
        if(Text.isEmpty(nextUrl) && listener != null) {
            listener.onFailure(404, null);
        } else {
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new ListResponseHandler(listener));
        }
    }

    @Override
    public void loadById(int id, BapullerApiListener listener) {
        // Same null-context guard as BapullerEditor.get; the listener is not called when context
        // is null.
        if(context != null)
            FendevoCubeApi2.getInstance().GetBapuller(context, id, new GetBapullerProfileHandler(listener));
    }

    @Override
    public void search(String word, BapullerListApiListener listener) {

    }

    public String getNextUrl() {
        return nextUrl;
    }

    public BapullerListQuery getQuery() {
        return query;
    }

    /**
     * Returns its argument.
     */
    public BapullerListQuery setQuery(BapullerListQuery query) {
        this.query = query;
        return query;
    }
}
