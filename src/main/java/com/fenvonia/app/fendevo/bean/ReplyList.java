/*
 * Pages through replies in one of two ways: by a CubeReplyQuery when its type is the user view
 * mode, or by a question id otherwise. refresh clears nextUrl and asks for the first page.
 * ReplyListHandler stores each response's next-page URL in the shared nextUrl, and loadNext
 * follows it. setQuestionId and setQuery return this, so they can be chained before refresh.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.ReplyApiListener;
import com.fenvonia.api.api.listener.ReplyListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReplyListOutput;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.GetReplyHandler;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class ReplyList implements ReplyListInterface {

    @RootContext
    Context context;

    @App
    DefaultApplication application;

    String nextUrl;
    int questionId;
    /**
     * Starts as an empty query. refresh reads this field directly, while getQuery rebuilds it when
     * it has been set to null.
     */
    private CubeReplyQuery query = new CubeReplyQuery();

    public String getNextUrl() {
        return nextUrl;
    }

    public ReplyList setQuestionId(int questionId) {
        this.questionId = questionId;
        return this;
    }

    public int getQuestionId() {
        return questionId;
    }

    public ReplyList setQuery(CubeReplyQuery query) {
        this.query = query;
        return this;
    }

    public CubeReplyQuery getQuery() {
        if (query == null) {
            query = new CubeReplyQuery();
        }
        return query;
    }

    public ReplyList() {
    }

    @Override
    public void refresh(ReplyListApiListener listener) {
        // Cleared before the request, so a loadNext made before the first page arrives reports 404
        // instead of reusing an old URL.
        nextUrl = null;

        if (query.type == CubeEnums.ViewMode.user) {
            FendevoCubeApi2.getInstance()
                    .GetReplyList(context, query, new ReplyListHandler(listener));

        } else {
            // Outside the user view mode a question id is required. Zero, which is the int default
            // when setQuestionId was never called, throws.
            if (this.questionId == 0) {
                throw new IllegalArgumentException("id cannot be zero");
            }

            FendevoCubeApi2.getInstance()
                    .GetReplyList(context, questionId,
                            true,
                            new ReplyListHandler(listener));
        }
    }

    @Override
    public void loadNext(ReplyListApiListener listener) {
        // With a null listener nothing happens at all, not even a request.
        if (listener != null) {
            if (Text.isEmpty(nextUrl)) {
                listener.onFailure(404, null);
                return;
            }

            FendevoCubeApi2.getInstance()
                    .GetNextPage(context, nextUrl, new ReplyListHandler(listener));
        }
    }

    @Override
    public void loadById(int id, ReplyApiListener listener) {
        // Independent of paging: nextUrl is neither read nor changed.
        FendevoCubeApi2.getInstance().GetReplyItem(context, id, new GetReplyHandler(listener));
    }

    class ReplyListHandler extends JsonHttpResponseHandler {
        private final ReplyListApiListener listener;

        public ReplyListHandler(ReplyListApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            CubeReplyListOutput output = CubeReplyListOutput.FromJson(response);
            // Each success replaces the cursor. A failure leaves it in place, so retrying loadNext
            // asks for the same page again.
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
