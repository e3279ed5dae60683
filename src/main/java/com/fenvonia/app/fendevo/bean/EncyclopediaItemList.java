/*
 * Pages through encyclopedia items for one topic. refresh clears the page cursor and asks
 * FendevoCubeApi2 for the first page of the topic id. Each reply goes through the inner handler,
 * which parses it, stores the server's next-page URL in nextUrl and then calls the optional
 * listener. loadNext follows that stored URL. The topic id must be set before refresh, and
 * loadNext needs an earlier page to have set the cursor, so the calls run in the order setTopicId,
 * refresh, loadNext. nextUrl is the only state the requests and the handler share.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.EncyclopediaItemListApiListener;
import com.fenvonia.api.api.model.DictionaryItemListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;

import java.net.HttpURLConnection;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class EncyclopediaItemList implements EncyclopediaItemListInterface {
    /**
     * Used for every request; the subclass sets it through its setup and rebind.
     */
    @RootContext Context context;

    private int topicId;

    /**
     * Page cursor. It is null until a page is parsed, refresh sets it back to null, and each
     * successful reply overwrites it.
     */
    String nextUrl;

    public String getNextUrl() {
        return nextUrl;
    }

    @Override
    public void refresh(final EncyclopediaItemListApiListener listener) {
        // The cursor is cleared before the new first-page request, so a cursor from an earlier
        // topic or refresh is not followed after this call.
        this.nextUrl = null;
        FendevoCubeApi2.getInstance().GetEncyclopediaItems(context, getTopicId(), new EncyclopediaItemListHandler(listener));
    }

    @Override
    public void loadNext(final EncyclopediaItemListApiListener listener) {
        // A null or empty cursor, such as before the first reply, reports 404 with a null message
        // and sends no request.
        if (Text.isEmpty(nextUrl) && listener != null) {
            listener.onFailure(HttpURLConnection.HTTP_NOT_FOUND, null);
            return;
        }

        FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl,
                new EncyclopediaItemListHandler(listener));
    }

    public int getTopicId() {
        return topicId;
    }

    /**
     * 필수입니다.
     * @param topicId 토픽의 고유번호
     */
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Shared by refresh and loadNext, so both the first page and later pages update the same
     * cursor.
     */
    class EncyclopediaItemListHandler extends JsonHttpResponseHandler {
        private final EncyclopediaItemListApiListener listener;

        public EncyclopediaItemListHandler(EncyclopediaItemListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject json) {
            super.onSuccess(statusCode, headers, json);

            DictionaryItemListOutput output = DictionaryItemListOutput.FromJson(json);
            // The cursor is written before the listener runs, so a listener that calls loadNext
            // from onSuccess gets the page after this one. If this page carries no next URL, a
            // later loadNext takes the 404 path.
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
