/*
 * Pages through the questions related to one question. The query object carries the question id
 * and search options; refresh sends it for the first page, and loadNext follows the next-page URL
 * saved from the last response. The inner handler accepts both JSON object and JSON array bodies,
 * builds a CubeQuestionListOutput from either, stores its next-page URL in the outer instance and
 * then calls the listener. loadById fetches one question directly.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.QuestionApiListener;
import com.fenvonia.api.api.listener.QuestionListApiListener;
import com.fenvonia.api.api.model.CubeQuestionListOutput;
import com.fenvonia.api.api.model.RelatedQuestionQueryInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.handler.GetQuestionHandler;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONArray;
import org.json.JSONObject;

@EBean
public class RelatedQuestionList implements QuestionListInterface {

    @RootContext Context context;
    /**
     * getQuery and refresh recreate this when it is null after setQuery(null), but getQuestionId
     * reads it without that check.
     */
    RelatedQuestionQueryInput query = new RelatedQuestionQueryInput();
    String nextUrl;

    public RelatedQuestionQueryInput setQuery(RelatedQuestionQueryInput query){
        this.query = query;
        return query;
    }

    public RelatedQuestionQueryInput getQuery(){
        if(query == null) query = new RelatedQuestionQueryInput();
        return this.query;
    }

    public int getQuestionId(){
        return query.questionId;
    }

    public String getNextUrl(){
        return this.nextUrl;
    }

    @Override
    public void refresh(QuestionListApiListener listener) {
        // Cleared so paging restarts from the first page of this query.
        this.nextUrl = null;
        if(query == null) query = new RelatedQuestionQueryInput();
        // The question id is passed on its own and also inside the query object.
        FendevoCubeApi2.getInstance().GetRelatedQuestionList(context, query.questionId, query, new RelatedQuestionListHandler(listener));
    }

    @Override
    public void loadNext(QuestionListApiListener listener) {
        // With no link stored, the listener gets a 404 with a null body and no request is made.
        if(Text.isEmpty(nextUrl) && listener!=null)
            listener.onFailure(404, null);
        else
            FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new RelatedQuestionListHandler(listener));
    }

    @Override
    public void loadById(int id, QuestionApiListener listener) {
        FendevoCubeApi2.getInstance().GetQuestionItem(context, id, new GetQuestionHandler(listener));
    }

    class RelatedQuestionListHandler extends JsonHttpResponseHandler {

        private final QuestionListApiListener listener;

        public RelatedQuestionListHandler(QuestionListApiListener listener){
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            CubeQuestionListOutput result = CubeQuestionListOutput.FromJson(response);
            // Storing the link in the outer field lets loadNext continue from this page.
            nextUrl = result.nextUrl;
            if(listener != null) listener.onSuccess(statusCode, result);
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, JSONArray response) {
            super.onSuccess(statusCode, headers, response);
            CubeQuestionListOutput result = CubeQuestionListOutput.FromJson(response);
            nextUrl = result.nextUrl;
            if(listener != null) listener.onSuccess(statusCode, result);
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String response) {
            super.onFailure(statusCode, headers, response);
            if(listener != null) listener.onFailure(statusCode, response);
        }
    }
}
