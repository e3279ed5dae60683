/*
 * Wraps the tutee profile endpoints of FendevoCubeApi2 (create, list, next page, edit and single
 * fetch) and reports each result through one OnFinishedListener. Every method checks the Context
 * first; when it is null, it calls the matching failure callback with 0 and sends nothing.
 * Otherwise the response handler parses the JSON body with the model's FromJson and chooses
 * success or failure. A parse problem on a successful HTTP reply therefore surfaces as a failure
 * carrying that success status code. getTuteeList starts a listing and getTuteeNextList continues
 * it from a next-page URL the caller supplies; the two report through separate callbacks.
 */
package com.fenvonia.app.fendevo.interactor.tutee;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeInput;
import com.fenvonia.api.api.model.v2.tutee.TuteeQueryInput;
import com.fenvonia.api.api.model.v2.tutee.TuteeResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 과외 학생 정보를 위한 InterActor
 */

public class TuteeInterActor {

    private Logger logger = Logger.getInstance();
    /**
     * Each request has its own success and failure pair, and a status of 0 always means the
     * Context was null. Both getTuteeItem overloads share onGetTuteeSucess and onGetTuteeFailure,
     * so the listener cannot tell which overload produced a result.
     */
    public interface OnFinishedListener{
        void onPostTuteeSuccess(TuteeResult tuteeResult);
        void onPostTuteeFailure(int statusCode);

        void onTuteeListSucess(CubeTuteeProfileListOutput output, int totalCount);
        void onTuteeListFailure(int statusCode);

        void onTuteeNextListSuccess(CubeTuteeProfileListOutput output);
        void onTuteeNextListFailure(int statusCode);

        void onTuteeEditSuccess();
        void onTuteeEditFailure(int statusCode);

        void onGetTuteeSucess(PublicTuteeProfileResult tuteeItem);
        void onGetTuteeFailure(int statusCode);
    }


    /**
     * 내 과외 학생 정보를 서버에 등록 하는 Interactions
     */
    public void postTutee(Context context, TuteeInput tuteeInput, final OnFinishedListener listener){
        // A null Context is reported as onPostTuteeFailure(0) before any request is built. Each
        // later method repeats this check with its own failure callback.
        if(context == null){
            if(listener != null){
                listener.onPostTuteeFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        FendevoCubeApi2.getInstance().PostTutee(context, tuteeInput, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 학생 정보 등록하기 성공");
                // TuteeResult.FromJson declares JSONException. Catching it turns, for example, a
                // 200 with an unreadable body into onPostTuteeFailure(200) instead of a crash
                // inside the handler.
                try{
                    TuteeResult tutee = TuteeResult.FromJson(response);
                    if(listener != null){
                        listener.onPostTuteeSuccess(tutee);
                    }
                }catch (JSONException e){
                    if(listener != null){
                        listener.onPostTuteeFailure(statusCode);
                    }
                }

            }

            // An HTTP failure passes its status code through unchanged, and the response text is
            // not read.
            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("과외 학생 정보 등록하기 실패 : " + statusCode);
                if(listener != null){
                    listener.onPostTuteeFailure(statusCode);
                }
            }
        });
    }


    /**
     * 파라메터 설정에 맞게 과외 학생들의 데이터를 가져는 Interactions
     */
    public void getTuteeList(Context context, TuteeQueryInput tuteeQueryInput, final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onTuteeListFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        FendevoCubeApi2.getInstance().GetTuteeList(context, tuteeQueryInput, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 학생 리스트 가져오기 성공");
                // The list parser's result is checked for null rather than caught. A null result
                // becomes onTuteeListFailure carrying the success status code.
                CubeTuteeProfileListOutput output = CubeTuteeProfileListOutput.FromJson(response);
                if(output != null){
                    if(listener != null){
                        // Only the first page hands totalCount to the listener. Pages from
                        // getTuteeNextList arrive without it, so a caller that keeps a total has
                        // to take it from this callback.
                        listener.onTuteeListSucess(output, output.totalCount);
                    }
                }else{
                    if(listener != null){
                        listener.onTuteeListFailure(statusCode);
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("과외 학생 리스트 가져오기 실패 : " + statusCode);
                if(listener != null){
                    listener.onTuteeListFailure(statusCode);
                }
            }
        });

    }

    /**
     * 다음 과외 학생 학생들의 데이터를 가져는 Interactions
     */
    public void getTuteeNextList(Context context, String nextUrl, final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onTuteeNextListFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        // nextUrl goes to GetNextPageV2 as given, with no check here. Its reply is parsed with the
        // same list model as the first page.
        FendevoCubeApi2.getInstance().GetNextPageV2(context, nextUrl, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("다음 URL 과외 학생 리스트 가져오기 성공!");
                CubeTuteeProfileListOutput output = CubeTuteeProfileListOutput.FromJson(response);
                // As in getTuteeList, a null parse result is reported as onTuteeNextListFailure
                // with the success status code.
                if(output != null){
                    if(listener != null){
                        listener.onTuteeNextListSuccess(output);
                    }
                }else{
                    if(listener != null){
                        listener.onTuteeNextListFailure(statusCode);
                    }
                }



            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("다음 URL 과외 학생 리스트 가져오기 실패! " + statusCode);
                if(listener != null){
                    listener.onTuteeNextListFailure(statusCode);
                }
            }
        });

    }



    /**
     * 내 과외 학생 정보를 수정하는 Interactions
     */
    public void putTutee(Context context,String tuteeId, TuteeInput tuteeInput, final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onTuteeEditFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        FendevoCubeApi2.getInstance().PutTutee(context, tuteeInput, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                logger.d("과외 학생 정보 수정 성공!");
                // Any success code counts as a completed edit. The response text is not read, so
                // the listener gets no updated profile back.
                if(listener != null){
                    listener.onTuteeEditSuccess();
                }


            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("과외 학생 정보 수정 실패 : " + statusCode);
                if(listener != null){
                    listener.onTuteeEditFailure(statusCode);
                }
            }
        });


    }


    /**
     * 하나의 과외 학생 정보를 UserId 를 통해 받아 오는 Interactions
     */
    public void getTuteeItem(Context context, int userId, final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onGetTuteeFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        // Looks the tutee up by numeric userId. The String overload below sends a tutorId to
        // GetTutee instead, and both parse the reply as PublicTuteeProfileResult.
        FendevoCubeApi2.getInstance().GetTutee(context, userId, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 학생 조회 성공");
                // A JSONException from PublicTuteeProfileResult.FromJson becomes onGetTuteeFailure
                // with the success status code, the same way postTutee handles it.
                try{
                    PublicTuteeProfileResult tutee = PublicTuteeProfileResult.FromJson(response);
                    if(listener != null){
                        listener.onGetTuteeSucess(tutee);
                    }
                }catch (JSONException e){
                    if(listener != null){
                        listener.onGetTuteeFailure(statusCode);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("과외 학생 조회 실패 : " + statusCode);
                if(listener != null){
                    listener.onGetTuteeFailure(statusCode);
                }
            }
        });


    }


    /**
     * 하나의 과외 학생 정보를 tutorId 를 통해 받아 오는 Interactions
     */
    public void getTuteeItem(Context context, String tutorId, final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onGetTuteeFailure(0);
            }
            // context가 null 인경우 바로 return
            return;
        }

        // Same flow as the userId overload. The only difference is the GetTutee overload picked by
        // the String argument.
        FendevoCubeApi2.getInstance().GetTutee(context, tutorId, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 학생 조회 성공");
                try{
                    PublicTuteeProfileResult tutee = PublicTuteeProfileResult.FromJson(response);
                    if(listener != null){
                        listener.onGetTuteeSucess(tutee);
                    }
                }catch (JSONException e){
                    if(listener != null){
                        listener.onGetTuteeFailure(statusCode);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("과외 학생 조회 실패 : " + statusCode);
                if(listener != null){
                    listener.onGetTuteeFailure(statusCode);
                }
            }
        });


    }

}
