/*
 * Sends comment writes through FendevoCubeApi2 with the injected context. deleteComment passes the
 * id and listener to a DeleteHandler. post parses a successful JSON response into a CommentResult
 * for the listener, or forwards the failure status and message.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.CommentApiListener;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.model.CommentInput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.DeleteHandler;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class CommentEditor {
    @App
    DefaultApplication application;
    @RootContext
    Context context;

    public CommentEditor() {

    }

    public void deleteComment(long id, DeleteApiListener listener) {
        // The id goes both to the API call and to the handler.
        FendevoCubeApi2.getInstance().DeleteComment(context, id, new DeleteHandler(id, listener));
    }
    public void post(long talkId, CommentInput input, final CommentApiListener commentApiListener) {
        FendevoCubeApi2.getInstance().PostTalkComments(context, talkId, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // FromJson is called only when a listener exists, and any exception it throws is
                // not caught in this method.
                if(commentApiListener != null)
                    commentApiListener.onSuccess(statusCode, CommentResult.FromJson(response));
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String throwable) {
                super.onFailure(statusCode, headers, throwable);
                // Status and message are forwarded unchanged.
                if(commentApiListener != null)
                    commentApiListener.onFailure(statusCode, throwable);
            }
        });
    }
}
