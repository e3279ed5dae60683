/*
 * Wraps talk requests on the shared FendevoCubeApi2 instance: fetching one talk, posting a new
 * talk into a group, and deleting a talk. Each call is asynchronous. A JsonHttpResponseHandler
 * either turns the JSON reply into a TalkResult for the caller's listener or passes the status
 * code and body through. get reads the stored talkId, so setId must come first. post and delete
 * take their ids as arguments and never touch talkId.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.TalkApiListener;
import com.fenvonia.api.api.model.TalkInput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.util.ContentUtil;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.DeleteHandler;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class GroupTalkEditor {

    @App
    DefaultApplication application;

    /**
     * Used by every FendevoCubeApi2 call and by ContentUtil; it is filled in when the bean is
     * created or rebound, so it is null before that.
     */
    @RootContext
    Context context;

    /**
     * Stays 0 until setId is called, so calling get before setId requests talk 0.
     */
    private long talkId;

    /**
     * Returns this so calls can be chained, e.g. editor.setId(42).get(listener).
     */
    public GroupTalkEditor setId(long talkId) {
        // Rejects 0 with IllegalArgumentException and keeps the previous id; negative ids are
        // accepted.
        if(talkId == 0) {
            throw new IllegalArgumentException("id zero is not allowed");
        }

        this.talkId = talkId;

        return this;
    }

    public long getId() {
        return this.talkId;
    }

    public void get(final TalkApiListener talkApiListener) {
        // The reply goes to TalkResponseHandler, which reports a reply that cannot be parsed as
        // onFailure even when the HTTP call succeeded.
        FendevoCubeApi2.getInstance().GetTalk(context, talkId, true, new TalkResponseHandler(talkApiListener));
    }

    /**
     * 그룹에 글을 쓸 때 필요함
     */
    public void post(final int id, TalkInput input, final TalkApiListener talkApiListener) {
        // A null input is reported as failure with status 0 and a null body, and no request is
        // sent.
        if (input == null) {
            if (talkApiListener != null) {
                talkApiListener.onFailure(0, null);
            }
            return;
        }

        // Trims first, then filters blocked words, and writes the result back into the caller's
        // TalkInput; input.text must therefore be non-null.
        input.text = ContentUtil.replaceBlockedWord(context, input.text.trim());
        FendevoCubeApi2.getInstance().PostGroupTalk(context, id, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // Unlike TalkResponseHandler, a parse exception here is swallowed and the listener
                // still gets onSuccess, with a null TalkResult.
                TalkResult output = null;
                try {
                    output = TalkResult.FromJson(response);
                } catch (Exception e){
                }
                if (talkApiListener != null) {
                    talkApiListener.onSuccess(statusCode, output);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);

                if (talkApiListener != null) {
                    talkApiListener.onFailure(statusCode, responseString);
                }
            }
        });
    }

    /**
     * Deletes the talk with the given id.
     *
     * @param talkId             talk id
     * @param deleteApiListener  delete api listener
     */
    public void delete(final int talkId, DeleteApiListener deleteApiListener) {
        // Id 0 is reported as failure with status 404 and no request is sent; the listener is
        // called without a null check here.
        if (talkId == 0) {
            deleteApiListener.onFailure(404, null);
            return;
        }

        // Reply handling is left to DeleteHandler, which is given the id along with the listener.
        FendevoCubeApi2.getInstance().DeleteTalk(context, talkId, new DeleteHandler(talkId, deleteApiListener));
    }

    /**
     * Turns a single-talk reply into a TalkResult. If parsing throws or returns null, the listener
     * gets onFailure with the HTTP status and a null body, so a 200 reply can still arrive as a
     * failure.
     */
    class TalkResponseHandler extends JsonHttpResponseHandler {

        private final TalkApiListener listener;

        public TalkResponseHandler(TalkApiListener talkApiListener) {
            this.listener = talkApiListener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            TalkResult outputTalk = null;

            try {
                outputTalk = TalkResult.FromJson(response);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (listener != null) {
                if (outputTalk == null) {
                    listener.onFailure(statusCode, null);

                } else {
                    listener.onSuccess(statusCode, outputTalk);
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
}
