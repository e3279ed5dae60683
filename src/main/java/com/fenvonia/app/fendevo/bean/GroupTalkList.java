/*
 * Loads one group's talks page by page through FendevoCubeApi2, and loads single talks from it.
 * Call setTargetId before refresh, because refresh sends the stored id and clears nextUrl. Each
 * successful list reply stores the next-page URL in nextUrl, and loadNext follows it. The two
 * inner handlers do the parsing and the listener callbacks; the list handler writes back into the
 * outer nextUrl.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.TalkApiListener;
import com.fenvonia.api.api.listener.TalkListApiListener;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class GroupTalkList
    implements TalkListInterface {

    @App
    DefaultApplication application;

    @RootContext
    Context context;

    /**
     * Paging cursor. It is null after refresh until the first page arrives, and then holds
     * whatever URL the last page returned; an empty value means there is no further page.
     */
    private String nextUrl;
    /**
     * Defaults to 0 until setTargetId is called.
     */
    private int targetId;

    @Override
    public void refresh(final TalkListApiListener talkListListener) {
        // Clearing the cursor first means a loadNext sent before the first page arrives fails at
        // once, instead of following the old cursor.
        nextUrl = null;
        FendevoCubeApi2.getInstance().GetGroupTalkList(context, targetId, null, new TalkListResponseHandler(talkListListener));
    }

    @Override
    public void loadNext(final TalkListApiListener talkListListener) {
        // When a listener is given, a null or empty cursor is reported as a 404 failure with a
        // null body, and no request is sent.
        if (Text.isEmpty(nextUrl) && talkListListener != null) {
            talkListListener.onFailure(404, null);
            return;
        }

        FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new TalkListResponseHandler(talkListListener));
    }

    @Override
    public void get(long talkId, TalkApiListener talkApiListener) {
        FendevoCubeApi2.getInstance().GetTalk(context, talkId, true, new TalkResponseHandler(talkApiListener));
    }

    /**
     * Sets the group whose talks are loaded.
     *
     * @param targetId target id
     */
    @Override
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    /**
     * get next url
     *
     * @return next url string
     */
    @Override
    public String getNextUrl() {
        return nextUrl;
    }

    /**
     * set next url
     *
     * @param nextUrl next url
     */
    @Override
    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    /**
     * Turns a single-talk reply into a TalkResult. A parse exception or a null result goes to
     * onFailure with the HTTP status and a null body.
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

    /**
     * Parses each page into a CubeTalkListOutput; a parse exception is not caught here.
     */
    class TalkListResponseHandler extends JsonHttpResponseHandler {

        private final TalkListApiListener listener;

        public TalkListResponseHandler(TalkListApiListener talkListListener) {
            this.listener = talkListListener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            CubeTalkListOutput output = CubeTalkListOutput.FromJson(response);
            // The cursor moves before the listener is told, so loadNext can be called from inside
            // onSuccess; a last page with no next URL makes the following loadNext fail with 404.
            nextUrl = output.nextUrl;

            if (listener != null) {
                listener.onSuccess(statusCode, output);
            }
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String responseString) {
            // A failed page leaves nextUrl unchanged, so loadNext asks for the same page again.
            super.onFailure(statusCode, headers, responseString);

            if (listener != null) {
                listener.onFailure(statusCode, responseString);
            }
        }
    }
}
