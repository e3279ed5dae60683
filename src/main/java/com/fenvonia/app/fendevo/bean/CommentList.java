/*
 * Loads a talk's comments page by page and single comments by id. refresh asks for the first page
 * of the talk set by setParentId, and loadNext follows the nextUrl saved from the latest
 * successful page; both share CommentListResponseHandler, which writes nextUrl before calling the
 * listener. get uses CommentResponseHandler, which turns a parse error into onFailure with a null
 * message. parentId is 0 until setParentId is called.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.CommentApiListener;
import com.fenvonia.api.api.listener.CommentListApiListener;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class CommentList implements CommentListInterface {

    /**
     * Parse exceptions are printed and leave the result null, which is reported as failure with a
     * null message, so a set listener gets one of its two methods.
     */
    class CommentResponseHandler extends JsonHttpResponseHandler {
        private final CommentApiListener listener;

        public CommentResponseHandler(CommentApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            CommentResult result = null;
            try {
                result = CommentResult.FromJson(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(listener != null) {
                if(result == null) {
                    listener.onFailure(statusCode, null);
                } else {
                    listener.onSuccess(statusCode, result);
                }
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


    /**
     * Unlike the single-comment handler, this one does not catch parse errors and uses the output
     * without a null check.
     */
    class CommentListResponseHandler extends JsonHttpResponseHandler {
        private final CommentListApiListener listener;

        public CommentListResponseHandler(CommentListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            CommentListOutput output = CommentListOutput.FromJson(response);

            // Saved even without a listener, so a later loadNext keeps paging.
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
    @App
    DefaultApplication application;
    private long parentId;
    /**
     * Null or empty means there is no further page; refresh clears it, and setNextUrl lets a
     * caller resume from a known URL.
     */
    private String nextUrl;

    public CommentList() {

    }

   /**
    * Takes a comment id, not the parent id used by refresh.
    */
   public void get(long commentId, CommentApiListener listener) {
       FendevoCubeApi2.getInstance().GetTalkComment(context, commentId, new CommentResponseHandler(listener));
   }

    @Override
    public void refresh(final CommentListApiListener listener) {

        // Cleared first, so loadNext while refresh is pending or after it fails reports 404
        // instead of loading an old page.
        nextUrl = null;

        FendevoCubeApi2.getInstance().GetTalkComments(context, parentId, new CommentListResponseHandler(listener));
    }

    @Override
    public void loadNext(final CommentListApiListener listener) {

        // Without a URL, a listener gets 404 with a null message and no request is sent.
        if(Text.isEmpty(nextUrl) && listener != null) {
            listener.onFailure(404, null);
        } else {
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new CommentListResponseHandler(listener));
        }
    }


    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
