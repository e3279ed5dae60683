/*
 * Sends requests about single replies through FendevoCubeApi2: fetching, posting and deleting a
 * reply, posting and deleting its comments, and setting or removing a reaction. Each method starts
 * one asynchronous call with the Context filled in by the subclass and returns at once. Results
 * arrive later on the listener, through a handler that turns the HTTP response into a model or a
 * status code. No state is kept between calls.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.ReplyApiListener;
import com.fenvonia.api.api.listener.ReplyCommentApiListener;
import com.fenvonia.api.api.listener.SuccessApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReplyInput;
import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.DeleteHandler;
import com.fenvonia.app.fendevo.bean.handler.DeleteIntegerIdHandler;
import com.fenvonia.app.fendevo.bean.handler.GetReplyHandler;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class ReplyEditor {

    @App DefaultApplication application;
    @RootContext
    Context context;

    public ReplyEditor() {
    }

    public void get(long id, ReplyApiListener listener) {
        FendevoCubeApi2.getInstance().GetReplyItem(context, id, new GetReplyHandler(listener));
    }

    /**
     * The caller's own response handler is passed through unchanged, so that handler has to parse
     * the posted reply itself.
     */
    public void post(CubeReplyInput item, JsonHttpResponseHandler listener) {
        FendevoCubeApi2.getInstance().PostReply(context, item, listener);
    }

    public void delete(int id, DeleteApiListener listener) {
        // The reply id goes both into the request and into the delete handler.
        FendevoCubeApi2.getInstance().DeleteReply(context, id,
                new DeleteIntegerIdHandler(id, listener));
    }

    public void postComment(ReplyComment replyComment, final ReplyCommentApiListener listener) {
        FendevoCubeApi2.getInstance().PostReplyComment(context, replyComment,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                        // The base handler runs first. The body is then parsed into a ReplyComment
                        // for the listener; when the listener is null, the parsed comment is
                        // dropped.
                        super.onSuccess(statusCode, headers, response);

                        ReplyComment comment = ReplyComment.FromJson(response);

                        if (listener != null) {
                            listener.onSuccess(statusCode, comment);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, String response) {
                        // Failures pass the raw status and body string through unchanged, as every
                        // handler in these classes does.
                        super.onFailure(statusCode, headers, response);

                        if (listener != null)
                            listener.onFailure(statusCode, response);
                    }
                });
    }

    /**
     * Only commentId is handed to DeleteHandler; replyId serves only to address the request.
     */
    public void deleteComment(long replyId, long commentId, DeleteApiListener listener) {
        FendevoCubeApi2.getInstance().DeleteReplyComment(context, replyId, commentId,
                new DeleteHandler(commentId, listener));
    }

    public void postReaction(int replyId, CubeEnums.Reaction reaction, final SuccessApiListener listener) {
        FendevoCubeApi2.getInstance().PostReplyReaction(context, replyId, reaction,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        // The response body is ignored; the listener gets only the status code.
                        if (listener != null)
                            listener.onSuccess(statusCode);
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, String response) {
                        super.onFailure(statusCode, headers, response);

                        if (listener != null)
                            listener.onFailure(statusCode, response);
                    }
                });
    }

    /**
     * No reaction value is sent. The reply id alone addresses the request, and it is also handed
     * to the delete handler.
     */
    public void deleteReaction(int replyId, DeleteApiListener listener) {
        FendevoCubeApi2.getInstance().DeleteReplyReaction(context, replyId,
                new DeleteIntegerIdHandler(replyId, listener));
    }
}
