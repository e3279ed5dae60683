/*
 * Wraps the question-related calls of the FendevoCubeApi2 singleton so callers receive typed
 * results instead of raw HTTP responses. Each public method takes a Context, request arguments and
 * an OnFinishedListener, and reports back through that operation's own success or failure
 * callback. A null Context means no request is sent, and the matching failure callback gets code 0
 * at once. Otherwise an anonymous response handler logs the outcome, parses the JSON body into a
 * model object where one is expected, and forwards it. The only state kept is the logger, so one
 * instance can serve many calls.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeCuriousResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.RelatedQuestionQueryInput;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionQueryModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 질문 관련 액터
 */
public class QuestionInterActor {

    /**
     * Obtained from the logger's singleton accessor and used only for debug and error lines;
     * nothing in this class branches on it.
     */
    private Logger questionLogger = Logger.getInstance();

    /**
     * Each operation has its own success/failure pair, so one listener implementation can serve
     * several calls and tells them apart by which method fires. Failure methods receive the HTTP
     * status, or 0 when no request was sent because the Context was null. A parse error after a
     * 2xx response is also reported as failure, carrying that 2xx status.
     */
    public interface OnFinishedListener {
        void onQuestionListSuccess(QuestionListResult questionListResult);

        void onQuestionListFailure(int httpCode);

        void onQuestionNextListSuccess(QuestionListResult nextQuestionListResult);

        void onQuestionNextListFailure(int nextQuestionListFailure);

        void onGroupQuestionListSuccess(QuestionListResult groupQuestionListResult);

        void onGroupQuestionListFailure(int httpCode);

        void onQuestionItemSuccess(QuestionResult questionResult);

        void onQuestionItemFailure(int httpCode);

        /**
         * Receives the id that was passed to deleteQuestionItem, not anything read from the
         * response body.
         */
        void onQuestionDeleteSuccess(int questionId);

        void onQuestionDeleteFailure(int httpCode);

        void onPostAlarmQuestionSuccess(CubeCuriousResult curiousResult);

        void onPostAlarmQuestionFailure(int httpCode);

        void onDeleteAlarmQuestionSuccess(int questionId);

        void onDeleteAlarmQuestionFailure(int httpCode);

        void onDeleteScrapQuestionSuccess(int questionId);

        void onDeleteScrapQuestionFailure(int httpCode);

        void onRelatedQuestionListSuccess(QuestionListResult relatedQuestionListResult);

        void onRelatedQuestionListFailure(int httpCode);
    }


    public QuestionInterActor() {
    }

    /**
     * 질문 최신 리스트 가져오기
     *
     * @param questionQuery
     * @param listener
     */
    public void getQuestionList(final Context context, QuestionQueryModel questionQuery, final OnFinishedListener listener) {

        // Every method opens with this guard: without a Context the API is not called, and the
        // failure callback gets 0 so the caller can tell this case from a real HTTP status.
        if (context == null) {
            if (listener != null)
                listener.onQuestionListFailure(0);
            return;
        }

        // The result is delivered only through the listener; the anonymous handler captures it, so
        // the listener stays referenced until the request completes.
        FendevoCubeApi2.getInstance().GetQuestionsV2(context, questionQuery, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                questionLogger.d("질문 리스트 가져오기 성공!");

                try {
                    // A body that does not fit the list model throws JSONException, which turns an
                    // HTTP success into onQuestionListFailure with the received status, for
                    // example 200.
                    QuestionListResult result = QuestionListResult.FromJson(object);
                    if (listener != null) listener.onQuestionListSuccess(result);

                } catch (JSONException e) {

                    e.printStackTrace();
                    if (listener != null) listener.onQuestionListFailure(httpCode);

                }
            }

            // Only the status code is logged and forwarded; the response body text is not passed
            // to the listener.
            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.e("질문 리스트 가져오기 실패! " + httpCode);
                if (listener != null) listener.onQuestionListFailure(httpCode);
            }
        });
    }

    /**
     * NextUrl 질문 리스트 가져오기
     *
     * @param nextUrl
     * @param listener
     */
    public void getQuestionNextList(final Context context, String nextUrl, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onQuestionNextListFailure(0);
            return;
        }

        // nextUrl goes to the V2 next-page call unchanged, and the parsed page is reported through
        // the next-list callback pair, kept separate from the first-page pair so the two results
        // are never confused.
        FendevoCubeApi2.getInstance().GetNextPageV2(context, nextUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                questionLogger.d("다음 URL 질문 리스트 가져오기 성공!");

                try {
                    QuestionListResult result = QuestionListResult.FromJson(object);
                    if (listener != null) listener.onQuestionNextListSuccess(result);

                } catch (JSONException e) {

                    e.printStackTrace();
                    if (listener != null) listener.onQuestionNextListFailure(httpCode);

                }
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.e("다음 URL 질문 리스트 가져오기 실패! " + httpCode);
                if (listener != null) {
                    listener.onQuestionNextListFailure(httpCode);
                }
            }
        });
    }

    /**
     * 질문 아이템 하나 가져오기
     *
     * @param questionId
     * @param listener
     */
    public void getQuestionItem(final Context context, int questionId, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onQuestionItemFailure(0);
            return;
        }

        FendevoCubeApi2.getInstance().GetQuestionItem(context, questionId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                questionLogger.d("질문 item 하나 가져오기 성공!");

                try {

                    // QuestionResult.FromJson must declare JSONException, since the catch below
                    // would not compile otherwise; both that exception and a null result lead to
                    // onQuestionItemFailure.
                    QuestionResult questionResult = QuestionResult.FromJson(object);

                    if (questionResult != null) {

                        if (listener != null) listener.onQuestionItemSuccess(questionResult);

                    } else {

                        // A null parse result counts as failure and carries the success status
                        // that came back, e.g. onQuestionItemFailure(200).
                        if (listener != null) listener.onQuestionItemFailure(httpCode);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    if (listener != null) listener.onQuestionItemFailure(httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.e("질문 item 하나 가져오기 실패! " + httpCode);
                if (listener != null) listener.onQuestionItemFailure(httpCode);
            }
        });
    }

    /**
     * 아이템 하나 삭제하기
     *
     * @param questionId
     * @param listener
     */
    public void deleteQuestionItem(final Context context, final int questionId, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onQuestionDeleteFailure(0);
            return;
        }

        // The plain string handler is used because the delete response body is never parsed.
        // Success echoes the captured questionId so the caller knows which item to drop.
        FendevoCubeApi2.getInstance().DeleteQuestionItem(context, questionId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, String response) {
                super.onSuccess(httpCode, headers, response);
                questionLogger.d("질문 item 하나 삭제하기 성공!");
                if (listener != null) listener.onQuestionDeleteSuccess(questionId);
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.e("질문 item 하나 삭제하기 실패! " + httpCode);
                if (listener != null) listener.onQuestionDeleteFailure(httpCode);
            }
        });
    }

    /**
     * 해당 그룹에 질문 리스트 가져오기
     *
     * @param gid
     * @param questionQuery
     * @param listener
     */
    @Deprecated
    public void getGroupQuestionList(final Context context, int gid, CubeQuestionQuery questionQuery, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onGroupQuestionListFailure(0);
            return;
        }

        // This deprecated path takes the older CubeQuestionQuery model plus a group id, but parses
        // into the same QuestionListResult as the main list and reports through the group callback
        // pair.
        FendevoCubeApi2.getInstance().GetGroupQuestions(context, gid, questionQuery, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                questionLogger.d("해당 그룹의 질문 리스트 가져오기 성공!");

                try {

                    // Same parse rule as the main list: JSONException means
                    // onGroupQuestionListFailure with the received status.
                    QuestionListResult result = QuestionListResult.FromJson(object);
                    if (listener != null) listener.onGroupQuestionListSuccess(result);

                } catch (JSONException e) {

                    e.printStackTrace();
                    if (listener != null) listener.onGroupQuestionListFailure(httpCode);

                }
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.e("해당 그룹의 질문 리스트 가져오기 실패! " + httpCode);
                if (listener != null) listener.onGroupQuestionListFailure(httpCode);
            }
        });
    }

    /**
     * 해당 질문의 연관 질문 리스트 가져오기
     *
     * @param questionId
     * @param listener
     */
    public void getRelatedQuestionList(final Context context, int questionId, RelatedQuestionQueryInput query, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onRelatedQuestionListFailure(0);
            return;
        }

        // questionId names the source question and query carries the extra request options. The
        // result uses the same list model as the main list but arrives through the related-list
        // pair.
        FendevoCubeApi2.getInstance().GetRelatedQuestionList(context, questionId, query, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                questionLogger.d("해당 질문의 연관 질문 리스트 가져오기 성공!");

                try {

                    QuestionListResult relatedQuestionListResult = QuestionListResult.FromJson(object);
                    if (listener != null) listener.onRelatedQuestionListSuccess(relatedQuestionListResult);

                } catch (JSONException e) {

                    e.printStackTrace();
                    if (listener != null) listener.onRelatedQuestionListFailure(httpCode);

                }
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.e("해당 질문의 연관 질문 리스트 가져오기 실패! " + httpCode);
                if (listener != null) listener.onRelatedQuestionListFailure(httpCode);
            }
        });
    }


    /**
     * 질문에 답변 알림 받기와 관련한 api
     *
     * @param questionId
     * @param curiosity
     * @param listener
     */
    public void postQuestionCuriosity(Context context, int questionId, CubeEnums.Curiosity curiosity, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onPostAlarmQuestionFailure(0);
            return;
        }

        // curiosity is the enum value sent with the request. The reply is parsed into
        // CubeCuriousResult, and a null result or a JSONException both report
        // onPostAlarmQuestionFailure with the received status.
        FendevoCubeApi2.getInstance().PostQuestionCuriosity(context, questionId, curiosity, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, JSONObject object) {
                super.onSuccess(httpCode, headers, object);
                questionLogger.d("질문에 답변 알림 받기 등록 성공!");

                try {

                    CubeCuriousResult curiousResult = CubeCuriousResult.FromJson(object);

                    if (curiousResult != null) {
                        // The parsed result object is handed over rather than the question id,
                        // unlike the delete callbacks below.
                        if (listener != null) listener.onPostAlarmQuestionSuccess(curiousResult);
                    } else {
                        if (listener != null) listener.onPostAlarmQuestionFailure(httpCode);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    if (listener != null) listener.onPostAlarmQuestionFailure(httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.e("질문에 답변 알림 받기 등록 실패! " + httpCode);
                if (listener != null) listener.onPostAlarmQuestionFailure(httpCode);
            }
        });
    }

    /**
     * 질문에 답변 알림 받기 제거
     *
     * @param questionId
     * @param listener
     */
    public void deleteQuestionCuriosity(Context context, final int questionId, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onDeleteAlarmQuestionFailure(0);
            return;
        }

        // Like the item delete, the body is ignored and success reports the captured questionId.
        FendevoCubeApi2.getInstance().DeleteQuestionCuriosity(context, questionId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, String response) {
                super.onSuccess(httpCode, headers, response);
                questionLogger.d("질문에 답변 알림 받기 제거 성공!");
                if (listener != null) listener.onDeleteAlarmQuestionSuccess(questionId);
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.e("질문에 답변 알림 받기 제거 실패! " + httpCode);
                if (listener != null) listener.onDeleteAlarmQuestionFailure(httpCode);
            }
        });
    }

    /**
     * 질문에 스크랩 취소하기
     *
     * @param questionId
     * @param listener
     */
    public void deleteQuestionScrap(Context context, final int questionId, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null)
                listener.onDeleteScrapQuestionFailure(0);
            return;
        }

        // Cancelling a scrap goes through the folder-item delete, with CubeEnums.Stuff.Question as
        // the item type and questionId as the item.
        FendevoCubeApi2.getInstance().DeleteItemToFolder(context, CubeEnums.Stuff.Question, questionId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Headers headers, String response) {
                super.onSuccess(httpCode, headers, response);
                questionLogger.d("질문에 스크랩 취소하기 성공!");
                // Success reports the requested questionId, since the response text is not read.
                if (listener != null) listener.onDeleteScrapQuestionSuccess(questionId);
            }

            @Override
            public void onFailure(int httpCode, Headers headers, String response) {
                super.onFailure(httpCode, headers, response);
                questionLogger.d("질문에 스크랩 취소하기 실패! " + httpCode);
                if (listener != null) listener.onDeleteScrapQuestionFailure(httpCode);
            }
        });
    }

}
