/*
 * Turns each tutor request into a call on the shared FendevoCubeApi2 instance and maps the
 * handler's reply onto one success/failure pair of OnFinishedListener callbacks. Every method
 * except getTutorId first answers a null context with failure code 0 and sends nothing. Otherwise
 * it passes an anonymous response handler whose onSuccess parses the body with the matching
 * model's FromJson. A null parse result or a JSONException becomes a failure that carries the HTTP
 * status of an otherwise successful reply. The logger singleton is the only state, so the methods
 * can be called in any order and do not depend on each other.
 */
package com.fenvonia.app.fendevo.interactor.tutor;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the tutor calls of FendevoCubeApi2 and hands each result to an OnFinishedListener. A null
 * listener is allowed: every callback is checked first, so the result is then only logged.
 */
public class TutorInterActor {

    /**
     * 과외 선생님 로그 출력
     */
    private Logger tutorLogger = Logger.getInstance();

    /**
     * 과외 선생님 관련 결과를 콜백으로 전달하기 위한 인터페이스
     */
    public interface OnFinishedListener {

        /**
         * totalCount repeats cubeTutorProfileListOutput.totalCount as its own argument, so the
         * listener does not have to read it from the output.
         */
        void onTutorListSuccess(CubeTutorProfileListOutput cubeTutorProfileListOutput, int totalCount);

        /**
         * Each failure code in this interface is either 0, sent when the context was null and no
         * request was made, or the status of the reply. That status can be a 2xx code when the
         * body could not be parsed.
         */
        void onTutorListFailure(int errorCode);

        void onTutorVisibilityGetSuccess(TutorVisibilityResult tutorVisibilityResult);

        void onTutorVisibilityGetFailure(int errorCode);

        /**
         * Receives the visibility value the caller asked to set, not a value read from the
         * server's reply.
         */
        void onTutorVisibilityEditSuccess(CubeEnums.TutorVisibility visibility);

        void onTutorVisibilityEditFailure(int errorCode);

        void onTutorItemSuccess(PublicTutorProfileResult tutorProfileResult);

        void onTutorItemFailure(int errorCode);

        /**
         * A success delivers a PublicTutorProfileResult parsed from the reply to the user-id
         * lookup. A 204 reply is sent to onTutorIdFailure with 204 instead.
         */
        void onTutorIdSuccess(PublicTutorProfileResult tutorProfileResult);

        void onTutorIdFailure(int errorCode);

        /**
         * Unlike onTutorListSuccess, later pages arrive without a separate total count argument.
         */
        void onTutorNextListSuccess(CubeTutorProfileListOutput cubeTutorProfileListOutput);

        void onTutorNextListFailure(int errorCode);

        void onTutorMembershipSuccess(TutorMembershipResult tutorMembershipResult);

        void onTutorMembershipFailure(int errorCode);


    }

    /**
     * 과외 선생님 리스트를 가져오는 메소드
     * @param context 컨텍스트 객체
     * @param tutorQueryInput 필드 정보가 담겨있는 쿼리 객체
     * @param onFinishedListener 결과 콜백
     */
    public void getTutorList(
        final Context context,
        TutorQueryInput tutorQueryInput,
        final OnFinishedListener onFinishedListener
    ) {
        // A null context returns before any network call. Because 0 is not an HTTP status, the
        // listener can tell this case apart from a server reply.
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorListFailure(0);
            }
        } else {
            // The result reaches the listener only through the handler below; this method returns
            // nothing.
            FendevoCubeApi2.getInstance().GetTutors(context, tutorQueryInput, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLogger.d("과외 선생님 리스트 가져오기 성공!");
                    // Here the only parse-failure signal checked is a null return from FromJson.
                    // For example, a 200 reply whose body yields null is reported as
                    // onTutorListFailure(200).
                    CubeTutorProfileListOutput cubeTutorProfileListOutput = CubeTutorProfileListOutput.FromJson(response);
                    if (cubeTutorProfileListOutput != null) {
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorListSuccess(
                                cubeTutorProfileListOutput,
                                cubeTutorProfileListOutput.totalCount
                            );
                        }
                    } else {
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorListFailure(statusCode);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLogger.e("과외 선생님 리스트 가져오기 실패! " + statusCode);
                    if (onFinishedListener != null) {
                        // The responseString is passed only to super and the logger sees only the
                        // status, so the listener learns nothing about the failure except its
                        // code.
                        onFinishedListener.onTutorListFailure(statusCode);
                    }
                }
            });
        }
    }

    /**
     * 과외 선생님 리스트를 다음 url로 이어서 가져오기 위한 메소드
     * @param context 컨텍스트 객체
     * @param nextUrl 다음 url
     * @param onFinishedListener 결과 콜백
     */
    public void getTutorNextList(
        final Context context,
        String nextUrl,
        final OnFinishedListener onFinishedListener
    ) {
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorNextListFailure(0);
            }
        } else {
            // nextUrl is handed to GetNextPageV2 as given; this method does not check it for null
            // or emptiness.
            FendevoCubeApi2.getInstance().GetNextPageV2(context, nextUrl, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLogger.d("다음 URL 과외 선생님 리스트 가져오기 성공!");
                    CubeTutorProfileListOutput cubeTutorProfileListOutput = CubeTutorProfileListOutput.FromJson(response);
                    if (cubeTutorProfileListOutput != null) {
                        if (onFinishedListener != null) {
                            // Later pages reuse the list model, but only the output object is
                            // forwarded and the totalCount argument is left out.
                            onFinishedListener.onTutorNextListSuccess(
                                cubeTutorProfileListOutput
                            );
                        }
                    } else {
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorNextListFailure(statusCode);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLogger.e("다음 URL 과외 선생님 리스트 가져오기 실패! " + statusCode);
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorNextListFailure(statusCode);
                    }
                }
            });
        }
    }
    /**
     * 과외 선생님 데이터를 가져오는 메소드
     * @param context 컨텍스트 객체
     * @param tutorId 과외 선생님 id
     * @param onFinishedListener 결과 콜백
     */
    public void getTutorItem(
        final Context context,
        String tutorId,
        final OnFinishedListener onFinishedListener
    ) {
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorItemFailure(0);
            }
        } else {
            FendevoCubeApi2.getInstance().GetTutor(context, tutorId, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLogger.d("과외 선생님 데이터 가져오기 성공!");
                    // For this model, parse failure is signalled by a JSONException rather than a
                    // null return. The try therefore wraps FromJson, and the success callback runs
                    // only after parsing completes.
                    try {
                        PublicTutorProfileResult publicTutorProfileResult = PublicTutorProfileResult.FromJson(response);
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorItemSuccess(publicTutorProfileResult);
                        }
                    } catch (JSONException e) {
                        if (onFinishedListener != null) {
                            // The parse error is not logged here; the listener receives the
                            // reply's status, for example onTutorItemFailure(200) for a 200 body
                            // that would not parse.
                            onFinishedListener.onTutorItemFailure(statusCode);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLogger.e("과외 선생님 데이터 가져오기 실패! " + statusCode);
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorItemFailure(statusCode);
                    }
                }
            });
        }
    }

    /**
     * 특정 과외 선생님의 프로필 표시 여부 조회
     * @param context 컨텍스트
     * @param tutorId 선생님 id
     * @param onFinishedListener 결과 콜백
     */
    public void getTutorVisibility(
        final Context context,
        final String tutorId,
        final OnFinishedListener onFinishedListener
    ) {
        // Same null-context rule as the other methods: onTutorVisibilityGetFailure(0) is sent at
        // once and no request is made.
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorVisibilityGetFailure(0);
            }
        } else {
            // 특정 과외 선생님 프로필 표시 여부 조회
            FendevoCubeApi2.getInstance().GetTutorVisibility(context, tutorId, new JsonHttpResponseHandler(){

                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLogger.d("특정 과외 선생님의 프로필 표시 여부 조회 성공");
                    try {
                        // If FromJson throws a JSONException, the catch prints the trace and
                        // reports onTutorVisibilityGetFailure with the status of the successful
                        // reply.
                        TutorVisibilityResult tutorVisibilityResult = TutorVisibilityResult.FromJson(response);
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorVisibilityGetSuccess(tutorVisibilityResult);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorVisibilityGetFailure(statusCode);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLogger.e("특정 과외 선생님의 프로필 표시 여부 조회 실패 : " + statusCode);
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorVisibilityGetFailure(statusCode);
                    }

                }
            });
        }

    }

    /**
     * 과외 선생님 조회시 표시 여부 등록을 위한 메소드
     * @param context 컨텍스트
     * @param tutorId 선생님 id
     * @param visibility 조회시 프로필 표시 여부
     * @param onFinishedListener 결과 콜백
     */
    public void PutTutorVisibility(
        final Context context,
        String tutorId,
        CubeEnums.TutorVisibility visibility,
        final OnFinishedListener onFinishedListener
    ) {
        // A null context yields onTutorVisibilityEditFailure(0) without sending the change.
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorVisibilityEditFailure(0);
            }
        } else{
            // 과외 선생님 조회시 표시 여부 등록
            FendevoCubeApi2.getInstance().PutTutorVisibility(
                context,
                tutorId,
                visibility,

                new AsyncHttpResponseHandler() {
                    // This handler is a plain AsyncHttpResponseHandler that gets the reply as a
                    // String. The body is not read, so any reply that reaches this onSuccess
                    // counts as a completed edit.
                    @Override
                    public void onSuccess(int statusCode, Headers headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        tutorLogger.d("과외 선생님 조회시 표시 여부 등록 성공");
                        if (onFinishedListener != null) {
                            // The anonymous handler captures visibility, so the parameter must
                            // stay effectively final. The listener gets back exactly the value
                            // passed in, not a value confirmed by the server.
                            onFinishedListener.onTutorVisibilityEditSuccess(visibility);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, String responseString) {
                        super.onFailure(statusCode, headers, responseString);
                        tutorLogger.d("과외 선생님 조회시 표시 여부 등록 실패 : " + statusCode);
                        if (onFinishedListener != null) {
                            // The edit failure carries only the status code; the attempted
                            // visibility is not echoed back, unlike the success path.
                            onFinishedListener.onTutorVisibilityEditFailure(statusCode);
                        }
                    }
                }
            );
        }
    }

    /**
     * 과외 선생님 멤버쉽 상태 조회
     * @param context 컨텍스트
     * @param tutorId 선생님 id
     * @param onFinishedListener 결과 콜백
     */
    public void getTutorMembership(
        final Context context,
        final String tutorId,
        final OnFinishedListener onFinishedListener
    ) {
        if (context == null) {
            if (onFinishedListener != null) {
                onFinishedListener.onTutorMembershipFailure(0);
            }
        } else {
            // 과외 선생님 멤버쉽 상태 조회
            FendevoCubeApi2.getInstance().GetTutorMembership(context, tutorId, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    tutorLogger.d("과외 선생님 멤버쉽 상태 조회 성공");
                    try {
                        // Follows the same parse-or-fail rule as getTutorVisibility: a
                        // JSONException is printed and turned into onTutorMembershipFailure with
                        // the reply's status.
                        TutorMembershipResult tutorMembershipResult = TutorMembershipResult.FromJson(response);
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorMembershipSuccess(tutorMembershipResult);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorMembershipFailure(statusCode);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    super.onFailure(statusCode, headers, responseString);
                    tutorLogger.e("과외 선생님 멤버쉽 상태 조회 실패 : " + statusCode);
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorMembershipFailure(statusCode);
                    }

                }
            });
        }

    }

    /**
     * 받은 userId 바탕으로 과외 tutorId 가져오기
     * @param context 컨텍스트
     * @param userId 유저 id
     * @param onFinishedListener 결과 콜백
     */
    public void getTutorId(
        final Context context,
        final int userId,
        final OnFinishedListener onFinishedListener
    ) {
        // 받은 userId 바탕으로 과외 tutorId 가져오기
        FendevoCubeApi2.getInstance().GetTutorId(context, userId, new JsonHttpResponseHandler() {
            // This String overload of onSuccess reacts only to status 204, which it reports as
            // onTutorIdFailure(204). For any other status it logs and calls no listener method.
            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                tutorLogger.d("과외 id 가져오기 성공!");
                if(statusCode==204) {
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorIdFailure(statusCode);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                tutorLogger.d("과외 id 가져오기 성공!");
                // The 204 check comes before parsing, so an empty 204 reply never reaches FromJson
                // and is reported as onTutorIdFailure(204) rather than as a parse error.
                if(statusCode==204) {
                    if (onFinishedListener != null) {
                        onFinishedListener.onTutorIdFailure(statusCode);
                    }
                }
                else {
                    try {
                        // Any other success status is parsed. A JSONException maps to
                        // onTutorIdFailure with that status; for example, an unreadable 200 body
                        // gives onTutorIdFailure(200).
                        PublicTutorProfileResult publicTutorProfileResult = PublicTutorProfileResult.FromJson(response);
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorIdSuccess(publicTutorProfileResult);
                        }
                    } catch (JSONException e) {
                        if (onFinishedListener != null) {
                            onFinishedListener.onTutorIdFailure(statusCode);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                tutorLogger.d("과외 id 가져오기 실패 : " + statusCode);
                if (onFinishedListener != null) {
                    // Network or server failures report the status to the same onTutorIdFailure
                    // used for 204 and parse errors, so the listener cannot tell these cases apart
                    // except by the code.
                    onFinishedListener.onTutorIdFailure(statusCode);
                }

            }
        });
    }

}
