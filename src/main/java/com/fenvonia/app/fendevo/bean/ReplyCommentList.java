/*
 * Loads the comments of one reply page by page. refresh asks for the first page for a reply id.
 * Each successful response passes through ReplyCommentListHandler, which stores the server's
 * next-page URL in nextUrl, and loadNext then requests that URL. Both paths share that one field,
 * so pages have to be fetched in order after a refresh.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.ReplyCommentListApiListener;
import com.fenvonia.api.api.model.CubeReplyCommentListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class ReplyCommentList implements ReplyCommentListInterface {

    @RootContext
    Context context;
    /**
     * Holds the next-page URL from the latest successful response; a failed request leaves it as
     * it was.
     */
    String nextUrl;

    public String getNextUrl() {
        return nextUrl;
    }

    public ReplyCommentList() {
    }

    @Override
    public void refresh(int replyId, ReplyCommentListApiListener listener) {
        FendevoCubeApi2.getInstance()
                .GetReplyComments(context, replyId, new ReplyCommentListHandler(listener));
    }

    @Override
    public void loadNext(ReplyCommentListApiListener listener) {
        // When there is no next URL, a non-null listener gets a 404 failure with a null body, and
        // no request is sent.
        if (Text.isEmpty(nextUrl) && listener != null) {
            listener.onFailure(404, null);
            return;
        }

        FendevoCubeApi2.getInstance()
                .GetNextPage(context, nextUrl, new ReplyCommentListHandler(listener));
    }

    class ReplyCommentListHandler extends JsonHttpResponseHandler {
        private final ReplyCommentListApiListener listener;

        public ReplyCommentListHandler(ReplyCommentListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            CubeReplyCommentListOutput output = CubeReplyCommentListOutput.FromJson(response);
            // Overwritten on every success, so a null or empty value here makes the following
            // loadNext report 404.
            nextUrl = output.nextUrl;

            if (listener != null)
                listener.onSuccess(statusCode, output);
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String response) {
            super.onFailure(statusCode, headers, response);

            if (listener != null)
                listener.onFailure(statusCode, response);
        }
    }
}
