/*
 * Runs single-question operations against the Cube API: fetching a question, deleting it, and
 * posting or deleting a curiosity on it. After a curiosity is posted successfully, the question is
 * fetched again and that fresh question is what reaches the listener. The id of the last question
 * handled is kept and checked to be non-zero.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.QuestionApiListener;
import com.fenvonia.api.api.model.CubeCuriousResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTopic;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.DeleteIntegerIdHandler;
import com.fenvonia.app.fendevo.bean.handler.GetQuestionHandler;

import java.util.ArrayList;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class QuestionEditor {
    @RootContext
    Context context;

    @App
    DefaultApplication application;

    /**
     * Last question id passed to get, postCuriosity or deleteCuriosity; 0 until one is set.
     */
    private int id;

    public QuestionEditor setId(int id){
        // Zero is rejected, so get, postCuriosity and deleteCuriosity throw
        // IllegalArgumentException for id 0 before any request is sent.
        if(id == 0)
            throw new IllegalArgumentException("id zero is not allowed");
        this.id = id;
        return this;
    }

    public int getId(){
        return this.id;
    }

    public void get(int id, final QuestionApiListener listener) {
        setId(id);
        FendevoCubeApi2.getInstance().GetQuestionItem(context, id, new GetQuestionHandler(listener));
    }

    public void delete(int questionId, final DeleteApiListener listener){
        // Here id 0 is reported to the listener as a 404 failure instead of throwing, so the
        // listener must not be null in that case.
        if(questionId == 0) {
            listener.onFailure(404, null);
            return;
        }
        FendevoCubeApi2.getInstance().DeleteQuestionItem(context,questionId, new DeleteIntegerIdHandler(questionId, listener));
    }

    public void editTopics(int id, ArrayList<CubeTopic> topics, QuestionApiListener listener){

    }

    public void postCuriosity(int questionId, CubeEnums.Curiosity curiosity, final QuestionApiListener listener) {
        setId(questionId);
        FendevoCubeApi2.getInstance().PostQuestionCuriosity(context, questionId, curiosity, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject rawResponse) {
                super.onSuccess(statusCode, headers, rawResponse);
                super.onSuccess(statusCode, headers, rawResponse);
                CubeCuriousResult result = null;
                try {
                    result = CubeCuriousResult.FromJson(rawResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // An unparsable body leads to onFailure with the status and a null message.
                    if (result == null) {
                        listener.onFailure(statusCode, null);
                    } else {
                         // Chains a second request for the question id the server returned, so the
                         // listener's onSuccess carries the full question rather than the
                         // curiosity result.
                         QuestionEditor.this.get(result.questionId, listener);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                if (listener != null) {
                    listener.onFailure(statusCode, response);
                }
            }
        });
    }

    public void deleteCuriosity(int questionId, final DeleteApiListener listener){
        setId(questionId);
        FendevoCubeApi2.getInstance().DeleteQuestionCuriosity(context, questionId, new DeleteIntegerIdHandler(questionId, listener));
    }
}
