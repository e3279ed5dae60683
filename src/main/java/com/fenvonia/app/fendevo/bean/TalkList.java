/*
 * Pages through the talks that belong to one target id and loads single talks. setTargetId comes
 * before refresh, which clears nextUrl and asks GetTalkList for the first page. Each
 * TalkListPageHandler success stores the reply's nextUrl, which loadNext then follows. getNextUrl
 * and setNextUrl let a caller save and restore that position, and get fetches one talk without
 * touching it.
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
public class TalkList implements TalkListInterface {
    @App
    DefaultApplication application;
    @RootContext
    Context context;

    String nextUrl;

    /**
     * Stays 0 until setTargetId is called; refresh sends whatever value it holds.
     */
    private int targetId;

    public void refresh(final TalkListApiListener talkListApiListener) {

        nextUrl = null;

        FendevoCubeApi2.getInstance().GetTalkList(context, targetId, new TalkListPageHandler(talkListApiListener));

    }

    /**
     * When Text.isEmpty(nextUrl) is true, the listener gets onFailure(404, null) and no request is
     * sent, for example straight after refresh before its first page returns.
     */
    public void loadNext(final TalkListApiListener talkListApiListener) {
        if(Text.isEmpty(nextUrl) && talkListApiListener != null ) {
            talkListApiListener.onFailure(404, null);
        } else {
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new TalkListPageHandler(talkListApiListener));
        }
    }

    /**
     * Inner class that writes the enclosing list's nextUrl, so when requests overlap it ends up at
     * whichever success arrived last.
     */
    class TalkListPageHandler extends JsonHttpResponseHandler {
        private final TalkListApiListener listener;

        public TalkListPageHandler(TalkListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject result) {
            super.onSuccess(statusCode, headers, result);

            // Not wrapped in a try, so a FromJson exception skips both the nextUrl update and the
            // callback.
            CubeTalkListOutput output = CubeTalkListOutput.FromJson(result);
            nextUrl = output.nextUrl;

            if (listener != null) {
                listener.onSuccess(statusCode, output);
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

    public void  get(long talkId, final TalkApiListener listener) {
        FendevoCubeApi2.getInstance().GetTalk(
                context,
                talkId,
                true,
                new TalkDetailHandler( listener )
        );
    }


    /**
     * Turns a reply into a TalkResult. A parse exception is printed and, like a null result,
     * reported as onFailure with the status and a null message.
     */
    class TalkDetailHandler extends JsonHttpResponseHandler {
        private final TalkApiListener listener;

        public TalkDetailHandler(TalkApiListener listener) {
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
                if (data == null) {
                    listener.onFailure(statusCode, null);
                } else {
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

    @Override
    public void setTargetId(int id) {
        targetId = id;
    }

    @Override
    public String getNextUrl() {
        return nextUrl;
    }

    /**
     * Lets a caller resume paging from a saved link, such as one read earlier with getNextUrl; the
     * next loadNext goes straight to it.
     */
    @Override
    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
