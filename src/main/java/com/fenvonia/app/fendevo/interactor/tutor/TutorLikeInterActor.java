/*
 * Sends tutor like requests (add, remove, read one, read several) through the shared
 * FendevoCubeApi2 instance and reports each outcome on the matching OnFinishedListener
 * success/failure pair. Every method answers a null context with failure code 0 without sending
 * anything. Otherwise an anonymous JsonHttpResponseHandler parses the reply into TutorLikeResult
 * objects. Add and remove failures also carry the tutorId the call was made with, and remove
 * success reports that same id because its reply body is not read. Exceptions during parsing are
 * caught as any Exception, printed, and turned into a failure with the reply's HTTP status.
 */
package com.fenvonia.app.fendevo.interactor.tutor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import java.util.ArrayList;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the tutor like (찜) calls of FendevoCubeApi2 and hands each result to an OnFinishedListener.
 * Every callback is null-checked, so a null listener only logs.
 */
public class TutorLikeInterActor {

    /**
     * 과외 선생님 로그 출력
     */
    private Logger tutorLikeLogger = Logger.getInstance();

    /**
     * 과외 선생님 찜하기 결과를 콜백으로 전달하기 위한 인터페이스
     */
    public interface OnFinishedListener {

        void onTutorPostLikeSuccess(TutorLikeResult tutorLikeResult);

        /**
         * tutorId is the id given to postTutorLike, passed back so the listener knows which
         * tutor's like did not go through.
         */
        void onTutorPostLikeFailure(String tutorId, int errorCode);

        /**
         * Carries only the requested id; nothing from the reply body is delivered.
         */
        void onTutorDeleteLikeSuccess(String tutorId);

        void onTutorDeleteLikeFailure(String tutorId, int errorCode);

        void onTutorGetLikeSuccess(TutorLikeResult tutorLikeResult);

        void onTutorGetLikeFailure(int errorCode);

        /**
         * An empty JSON array produces an empty list here, and that still counts as success.
         */
        void onTutorListGetLikeSuccess(ArrayList<TutorLikeResult> tutorLikeResultList);

        void onTutorListGetLikeFailure(int errorCode);
    }

    /**
     * 과외 선생님 찜하기 메소드
     * @param context 컨텍스트 객체
     * @param tutorId 과외 선생님 id
     * @param onFinishedListener 결과 콜백
     */
    public void postTutorLike(
        Context context,
        final String tutorId,
        final OnFinishedListener onFinishedListener
    ) {
        // A null context fails at once with code 0 and the requested tutorId, and no request is
        // sent.
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorPostLikeFailure(tutorId, 0);
            }
        } else {
            FendevoCubeApi2.getInstance().PostTutorLike(context, tutorId, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLikeLogger.d("과외 선생님 찜하기 성공!");
                    // The catch is for Exception, not just JSONException, so any exception thrown
                    // by FromJson ends in onTutorPostLikeFailure(tutorId, status), for example
                    // (tutorId, 200).
                    try {
                        TutorLikeResult tutorLikeResult = TutorLikeResult.FromJson(response);
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorPostLikeSuccess(tutorLikeResult);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorPostLikeFailure(tutorId, statusCode);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLikeLogger.e("과외 선생님 찜하기 실패! : " + statusCode);
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorPostLikeFailure(tutorId, statusCode);
                    }
                }
            });
        }
    }

    /**
     * 과외 선생님 찜하기 취소 메소드
     * @param context 컨텍스트 객체
     * @param tutorId 과외 선생님 id
     * @param onFinishedListener 결과 콜백
     */
    public void deleteTutorLike(
        Context context,
        final String tutorId,
        final OnFinishedListener onFinishedListener
    ) {
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorDeleteLikeFailure(tutorId, 0);
            }
        } else {
            FendevoCubeApi2.getInstance().DeleteTutorLike(context, tutorId, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLikeLogger.d("과외 선생님 찜하기 취소 성공!");
                    // Success is reported with the original tutorId, because the JSON reply of the
                    // delete is not parsed.
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorDeleteLikeSuccess(tutorId);
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLikeLogger.e("과외 선생님 찜하기 취소 실패! : " + statusCode);
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorDeleteLikeFailure(tutorId, statusCode);
                    }
                }
            });
        }
    }

    /**
     * 과외 선생님 찜하기 정보 가져오는 메소드
     * @param context 컨텍스트 객체
     * @param tutorId 과외 선생님 id
     * @param onFinishedListener 결과 콜백
     */
    public void getTutorLike(
        Context context,
        final String tutorId,
        final OnFinishedListener onFinishedListener
    ) {
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorGetLikeFailure(0);
            }
        } else {
            FendevoCubeApi2.getInstance().GetTutorLike(context, tutorId, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLikeLogger.d("과외 선생님 찜하기 정보 가져오기 성공");
                    try {
                        // FromJson runs before the 204 check below. If it throws on a 204 reply,
                        // the catch still reports onTutorGetLikeFailure(204). Success is reached
                        // only by a non-204 reply that parses.
                        TutorLikeResult tutorLikeResult = TutorLikeResult.FromJson(response);
                        // On 204, the listener's onTutorGetLikeFailure is called with 204.
                        if (statusCode == 204) {
                            if (onFinishedListener != null) {
                                onFinishedListener.onTutorGetLikeFailure(statusCode);
                            }
                        } else {
                            if (onFinishedListener != null) {
                                onFinishedListener.onTutorGetLikeSuccess(tutorLikeResult);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorGetLikeFailure(statusCode);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLikeLogger.d("과외 선생님 찜하기 정보 가져오기 실패 : " + statusCode);
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorGetLikeFailure(statusCode);
                    }

                }
            });
        }

    }

    /**
     * 찜한 선생님 리스트 가져오는 메소드
     * @param context 컨텍스트 객체
     * @param tutorIdList 선생님 id 지정한 리스트
     * @param onFinishedListener 결과 콜백
     */
    public void getTutorLikeList(
        Context context,
        final ArrayList<String> tutorIdList,
        final OnFinishedListener onFinishedListener
    ) {
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorListGetLikeFailure(0);
            }
        } else {
            // tutorIdList is passed to GetTutorLikeList as given; this method does not check it
            // for null or emptiness.
            FendevoCubeApi2.getInstance().GetTutorLikeList(context, tutorIdList, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLikeLogger.d("내가 찜한 과외 선생님 정보들 리스트로 가져오기 성공");
                    // The list is filled completely before the listener is called. If any element
                    // fails to parse, the partial list is dropped and only
                    // onTutorListGetLikeFailure(status) is sent; for a 3-element array whose
                    // second item fails, the listener gets no items at all.
                    ArrayList<TutorLikeResult> tutorLikeResultList = new ArrayList<>();
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.getJSONObject(i);
                            TutorLikeResult tutorLikeResult = TutorLikeResult.FromJson(jsonObject);
                            tutorLikeResultList.add(tutorLikeResult);
                        }
                        // This call sits inside the try, so an exception thrown by the listener's
                        // own success handler is also caught and followed by
                        // onTutorListGetLikeFailure.
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorListGetLikeSuccess(tutorLikeResultList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorListGetLikeFailure(statusCode);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLikeLogger.e("내가 찜한 과외 선생님 정보들 리스트로 가져오기 실패 : " + statusCode);
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorListGetLikeFailure(statusCode);
                    }

                }
            });
        }
    }

}
