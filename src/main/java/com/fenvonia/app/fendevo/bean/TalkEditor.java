/*
 * Reads, posts and deletes talks through FendevoCubeApi2 and reports results to listener
 * callbacks. The get overloads load the talk whose id was stored with setId, while post and delete
 * take their target ids as arguments, so setId is needed only before get. Reads go through
 * TalkResponseHandler, which turns a missing or unparsable TalkResult into onFailure.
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
public class TalkEditor {
    @App
    DefaultApplication application;
    @RootContext
    Context context;

    /**
     * Set only through setId, so it holds either a non-zero id or the default 0 if setId was never
     * called; get sends it as is.
     */
    private long talkId;

    /**
     * Rejects 0 with IllegalArgumentException and returns this, so calls such as
     * setId(42).get(listener) can be chained.
     */
    public TalkEditor setId(long id) {
        if( id == 0 ) throw new IllegalArgumentException("id zero is not allowed");
        talkId = id;
        return this;
    }

    public long getId() {
        return talkId;
    }

    public void get(final TalkApiListener talkApiListener) {
        FendevoCubeApi2.getInstance().GetTalk(
                context,
                talkId,
                true,
                new TalkResponseHandler( talkApiListener )
        );
    }

    /**
     * Works like get(listener) but sends the given depth to GetTalk in place of the fixed true
     * argument.
     */
    public void get(int depth, final TalkApiListener talkApiListener) {
        FendevoCubeApi2.getInstance().GetTalk(
                context,
                talkId,
                depth,
                new TalkResponseHandler( talkApiListener )
        );
    }

    /**
     * A null talkInput is answered with onFailure(0, null) and no request is sent, so this 0
     * status comes from this method and not from a server. Otherwise talkInput.text must be
     * non-null, because it is trimmed, passed through ContentUtil.replaceBlockedWord, and written
     * back into the caller's object before sending. For example, "  hi  " is sent as the filtered
     * form of "hi".
     */
    public void post(int sourceId, TalkInput talkInput, final TalkApiListener listener) {
        if( talkInput == null ) {
            if( listener != null ) {
                listener.onFailure(0, null);
            }
            return;
        }

        // text required
        talkInput.text = ContentUtil.replaceBlockedWord(context, talkInput.text.trim());

        FendevoCubeApi2.getInstance().PostTalk(
                context,
                sourceId,
                talkInput,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject result) {
                        super.onSuccess(statusCode, headers, result);

                        // Unlike TalkResponseHandler, a parse failure here still reaches onSuccess
                        // with data null, so listeners of post must accept a null result.
                        TalkResult data = null;
                        try {
                            data = TalkResult.FromJson(result);
                        }
                        catch (Exception e) {
                        }
                        if( listener != null ) {
                            listener.onSuccess(statusCode, data);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, String s) {
                        super.onFailure(statusCode, headers, s);
                        if( listener != null ) {
                            listener.onFailure(statusCode, s);
                        }
                    }
                }
        );
    }

    /**
     * Deletes the talk with the given id, not the stored talkId. An id of 0 is answered with
     * onFailure(404, null) and no request is sent; on that path deleteApiListener is required.
     */
    public void delete(long id, final DeleteApiListener deleteApiListener) {
        if( id == 0 ) {
            deleteApiListener.onFailure(404, null);
            return;
        }

        FendevoCubeApi2.getInstance().DeleteTalk(
                context,
                id,
                new DeleteHandler( id, deleteApiListener )
        );
    }

    /**
     * Shared by both get overloads. A TalkResult that fails to parse or comes back null becomes
     * onFailure with the response status and a null message.
     */
    class TalkResponseHandler extends JsonHttpResponseHandler {
        private final TalkApiListener listener;

        public TalkResponseHandler(TalkApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject result) {
            super.onSuccess(statusCode, headers, result);

            TalkResult data = null;
            try {
                data = TalkResult.FromJson(result);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                if( data == null ) {
                    listener.onFailure(statusCode, null);
                }
                else {
                    listener.onSuccess(statusCode, data);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String s) {
            super.onFailure(statusCode, headers, s);

            if (listener != null) {
                listener.onFailure(statusCode, s);
            }
        }
    }
}
