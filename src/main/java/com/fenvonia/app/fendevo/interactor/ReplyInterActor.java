/*
 * Wraps answer (reply) requests of the FendevoCubeApi2 singleton. Each method checks the Context,
 * issues one request with an anonymous JSON handler, and parses the body into CubeReplyListOutput
 * or CubeReply. It then reports through the matching success/failure pair of OnFinishedListener. A
 * null Context short-circuits with failure code 0, and a null parse result is treated as failure
 * with the HTTP status received.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.CubeReplyListOutput;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 답변 관련 액터 클래스
 */

public class ReplyInterActor {

    /**
     * Used only for debug and error log lines; no decision depends on it.
     */
    private Logger replyLogger = Logger.getInstance();

    /**
     * All three list flows deliver the same CubeReplyListOutput type, so which callback fires is
     * what tells a caller which request finished.
     */
    public interface OnFinishedListener {
        void onReplyListSuccess(CubeReplyListOutput replyListOutput);         // 특정 조건의 답변 리스트를 가져오기

        void onReplyListFailure(int httpCode);

        void onReplyListByQuestionSuccess(CubeReplyListOutput listByQuestionOutput);  // 해당 조건의 답변 리스트를 가져오기

        void onReplyListByQuestionFailure(int httpCode);

        void onReplyNextListSuccess(CubeReplyListOutput nextReplyListOutput);         // 해당 조건의 답변 리스트를 가져오기 (다음)

        /**
         * The parameter carries an HTTP status or 0, not a list output, despite its name.
         */
        void onReplyNextListFailure(int nextReplyListOutput);

        void onReplyItemSuccess(CubeReply cubeReply);                           // 답변 한개 가져오기

        void onReplyItemFailure(int httpCode);

    }

    public ReplyInterActor() {
    }

    /**
     * 특정 조건에 대한 답변 리스트를 가져온다.
     *
     * @param replyQuery
     * @param listener
     */
    public void getReplyList(final Context context, CubeReplyQuery replyQuery, final OnFinishedListener listener) {

        // Without a Context nothing is sent, and the failure callback gets 0 instead of an HTTP
        // status.
        if (context == null) {
            if (listener != null)
                listener.onReplyListFailure(0);
            return;
        }

        FendevoCubeApi2.getInstance().GetReplyList(context, replyQuery, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                replyLogger.d("특정 조건에 대한 답변 리스트 가져오기 성공");

                // No JSONException is caught here, so this parser cannot throw that checked
                // exception. A null return is the only failure signal, and a 200 with an unusable
                // body reaches onReplyListFailure(200).
                CubeReplyListOutput replyListOutput = CubeReplyListOutput.FromJson(object);

                if (replyListOutput != null) {
                    if (listener != null) listener.onReplyListSuccess(replyListOutput);
                } else {
                    if (listener != null) listener.onReplyListFailure(httpCode);
                }

            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                replyLogger.e("특정 조건에 대한 답변 리스트 가져오기 실패 : " + httpCode);
                if (listener != null) listener.onReplyListFailure(httpCode);
            }
        });
    }

    /**
     * 해당 질문에 대한 답변들 리슽흐 가져오기
     *
     * @param qid
     * @param withComent - 답글과 함께 답변 가져올지 여부
     * @param listener
     */
    public void getReplyList(final Context context, int qid, boolean withComent, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onReplyListByQuestionFailure(0);
            return;
        }

        // This overload is keyed by question id, and withComent is passed straight through to
        // choose whether comments come along with the answers. Results go to the by-question pair
        // rather than onReplyList, so the two overloads can run at once without mixing results.
        FendevoCubeApi2.getInstance().GetReplyList(context, qid, withComent, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                replyLogger.d("질문에 대한 답변 리스트 가져오기 성공!");

                CubeReplyListOutput listByQuestionOutput = CubeReplyListOutput.FromJson(object);
                if (listByQuestionOutput != null) {
                    if (listener != null) listener.onReplyListByQuestionSuccess(listByQuestionOutput);
                } else {
                    if (listener != null) listener.onReplyListByQuestionFailure(httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                replyLogger.e("질문에 대한 답변 리스트 가져오기 실패 : " + httpCode);
                if (listener != null) listener.onReplyListByQuestionFailure(httpCode);
            }
        });
    }

    /**
     * 다음 url 가져오기
     *
     * @param nextUrl
     * @param listener
     */
    public void getReplyNextList(final Context context, String nextUrl, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onReplyNextListFailure(0);
            return;
        }

        // The next-page URL goes to the non-V2 paging call, unlike the question next-list fetch,
        // and results are reported through the next-list pair.
        FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                replyLogger.d("다음 URL 답변 리스트 가져오기 성공!");

                CubeReplyListOutput nextReplyListOutput = CubeReplyListOutput.FromJson(object);
                if (nextReplyListOutput != null) {
                    if (listener != null) listener.onReplyNextListSuccess(nextReplyListOutput);
                } else {
                    if (listener != null) listener.onReplyNextListFailure(httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                replyLogger.e("다음 URL 답변 리스트 가져오기 실패 : " + httpCode);
                if (listener != null) listener.onReplyNextListFailure(httpCode);
            }
        });
    }

    /**
     * 답변 하나 가져오기
     *
     * @param answerId
     * @param listener
     */
    public void getReplyItem(final Context context, int answerId, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onReplyItemFailure(0);
            return;
        }

        FendevoCubeApi2.getInstance().GetReplyItem(context, answerId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                replyLogger.d("답변 하나 가져오기 성공!");

                try {

                    // Only this method catches JSONException, because CubeReply.FromJson declares
                    // it. Both that exception and a null result end in onReplyItemFailure with the
                    // received status.
                    CubeReply cubeReply = CubeReply.FromJson(object);
                    if (cubeReply != null) {
                        if (listener != null) listener.onReplyItemSuccess(cubeReply);
                    } else {
                        if (listener != null) listener.onReplyItemFailure(httpCode);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    if (listener != null) listener.onReplyItemFailure(httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                replyLogger.e("답변 하나 가져오기 실패 : " + httpCode);
                if (listener != null) listener.onReplyItemFailure(httpCode);
            }
        });
    }
}
