/*
 * Reads and updates three parts of a tutor profile on the server, each addressed by tutor id
 * through the shared FendevoCubeApi2 instance: personal information, lesson plans, and the
 * question-and-answer survey. Each part has a Put method that sends an edited model and a Get
 * method that parses the server's reply into a result model. All six methods report to one
 * listener type, and each first checks for a null context, answering with status 0 without sending
 * anything. The methods keep no state between calls, so they can be called in any order.
 */
package com.fenvonia.app.fendevo.interactor.tutor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlanResult;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformationResult;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;
import com.fenvonia.api.api.model.v2.tutor.TutorSurveyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorEditInterActor {

    private Logger logger = Logger.getInstance();


    /**
     * A caller implements all twelve callbacks even if it uses only one operation. Each operation
     * calls only its own success and failure pair.
     */
    public interface OnFinishedListener{

        //개인 신상정보
        void onTutorPersonalInfoEditSuccess();
        /**
         * Edit successes carry no data. Failures carry the HTTP status, or 0 when no context was
         * given.
         */
        void onTutorPersonalInfoEditFailure(int statuscode);

        /**
         * Get successes deliver the model built by the matching result class's FromJson.
         */
        void onTutorPersonalInfoGetSuccess(TutorPersonalInformationResult result);
        void onTutorPersonalInfoGetFailure(int statuscode);


        //수업정보
        void onTutorLessonPlanEditSuccess();
        void onTutorLessonPlanEditFailure(int statuscode);

        void onTutorLessonPlanGetSuccess(TutorLessonPlanResult result);
        void onTutorLessonPlanGetFailure(int statuscode);


        //일문일답
        void onTutorSurveyEditSuccess();
        void onTutorSurveyEditFailure(int statuscode);

        void onTutorSurveyGetSuccess(TutorSurveyResult result);
        void onTutorSurveyGetFailure(int statuscode);
    }


    //개인 신상정보
    public void PutTutorPersonalInfo(Context context, String id, TutorPersonalInformation input, final OnFinishedListener listener){

        // The null-context check runs before the API singleton is touched, so the failure is
        // delivered synchronously inside this call rather than from the HTTP handler.
        if(context==null){
            if(listener!=null){
                listener.onTutorPersonalInfoEditFailure(0);
            }
            return;
        }


        FendevoCubeApi2.getInstance().PutTutorPersonalInfo(context, id, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String response) {
                // This edit handler overrides the String form of onSuccess and never reads the
                // body. Reaching it is enough to report success, so nothing the server stored is
                // checked here.
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 선생님의 개인 신상 정보 수정 성공!");

                if(listener!=null)
                    listener.onTutorPersonalInfoEditSuccess();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("과외 선생님의 개인 신상 정보 수정 실패! " + statusCode);
                // The failure status is forwarded as is; the response text is only passed to the
                // superclass.
                if(listener!=null)
                    listener.onTutorPersonalInfoEditFailure(statusCode);
            }
        });
    }


    public void GetTutorPersonalInfo(Context context, String id, final OnFinishedListener listener){

        if(context==null){
            if(listener!=null){
                listener.onTutorPersonalInfoGetFailure(0);
            }
            return;
        }


        FendevoCubeApi2.getInstance().GetTutorPersonalInfo(context, id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                // Personal information is handled as a single JSON object, which
                // TutorPersonalInformationResult.FromJson parses in full.
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 선생님의 개인 신상 정보 가져오기 성공!");
                try {
                    TutorPersonalInformationResult result = TutorPersonalInformationResult.FromJson(response);
                    if(listener!=null)
                        listener.onTutorPersonalInfoGetSuccess(result);
                } catch (JSONException e) {
                    // A JSONException from parsing becomes a get failure carrying the status of
                    // the successful reply, so a failure status such as 200 can occur here.
                    e.printStackTrace();
                    if(listener!=null)
                        listener.onTutorPersonalInfoGetFailure(statusCode);
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("과외 선생님의 개인 신상 정보 가져오기 실패 : " + statusCode);
                if(listener!=null)
                    listener.onTutorPersonalInfoGetFailure(statusCode);
            }
        });
    }


    //수업 정보
    public void PutTutorLessonPlans(Context context, String id, TutorLessonPlan input, final OnFinishedListener listener){

        if(context==null){
            if(listener!=null){
                // As with the other edits, a missing context reports status 0 and sends nothing.
                listener.onTutorLessonPlanEditFailure(0);
            }
            return;
        }


        // The TutorLessonPlan model is sent for the given id. Like the personal-info edit, the
        // reply body is ignored and success carries no data.
        FendevoCubeApi2.getInstance().PutTutorLessonPlans(context, id, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 선생님의 수업 정보 수정 성공!");

                if(listener!=null)
                    listener.onTutorLessonPlanEditSuccess();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("과외 선생님의 수업 정보 수정 실패 : " + statusCode);
                if(listener!=null)
                    listener.onTutorLessonPlanEditFailure(statusCode);
            }
        });
    }


    public void GetTutorLessonPlans(Context context, String id, final OnFinishedListener listener){

        if(context==null){
            if(listener!=null){
                listener.onTutorLessonPlanGetFailure(0);
            }
            return;
        }


        FendevoCubeApi2.getInstance().GetTutorLessonPlans(context, id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                // Lesson plans are handled as a top-level JSON array. This handler overrides the
                // JSONArray form of onSuccess, and TutorLessonPlanResult.FromJson takes the whole
                // array, unlike the object-based personal-info read.
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 선생님의 수업 정보 가져오기 성공!");
                try {
                    TutorLessonPlanResult result = TutorLessonPlanResult.FromJson(response);
                    if(listener!=null)
                        listener.onTutorLessonPlanGetSuccess(result);
                } catch (JSONException e) {
                    // A malformed array is reported through onTutorLessonPlanGetFailure with the
                    // status of the successful reply.
                    e.printStackTrace();
                    if(listener!=null)
                        listener.onTutorLessonPlanGetFailure(statusCode);
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("과외 선생님의 수업 정보 가져오기 실패 : " + statusCode);
                // On a server or transport failure, the same get-failure callback is used as for a
                // parse error, distinguished only by the status code.
                if(listener!=null)
                    listener.onTutorLessonPlanGetFailure(statusCode);
            }
        });
    }


    //일문일답
    public void PutTutorSurvey(Context context, String id, TutorSurvey input, final OnFinishedListener listener){

        if(context==null){
            if(listener!=null){
                // A survey edit without a context fails with status 0 before any request.
                listener.onTutorSurveyEditFailure(0);
            }
            return;
        }


        FendevoCubeApi2.getInstance().PutTutorSurvey(context, id, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String response) {
                // The survey edit reply is also received as a String and ignored. The only signal
                // that the update took effect is that this handler was reached.
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 선생님의 일문일답 수정 성공");

                if(listener!=null)
                    listener.onTutorSurveyEditSuccess();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("과외 선생님의 일문일답 수정 실패 : " + statusCode);
                if(listener!=null)
                    listener.onTutorSurveyEditFailure(statusCode);
            }
        });
    }


    public void GetTutorSurvey(Context context, String id, final OnFinishedListener listener){

        if(context==null){
            if(listener!=null){
                listener.onTutorSurveyGetFailure(0);
            }
            return;
        }


        FendevoCubeApi2.getInstance().GetTutorSurvey(context, id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                // Like the lesson plans, the survey comes back as a JSON array, and
                // TutorSurveyResult.FromJson parses the whole array at once.
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 선생님의 일문일답 가져오기 성공");
                try {
                    TutorSurveyResult result = TutorSurveyResult.FromJson(response);
                    if(listener!=null)
                        listener.onTutorSurveyGetSuccess(result);
                } catch (JSONException e) {
                    // A parse error becomes onTutorSurveyGetFailure carrying the successful
                    // reply's status rather than a status of its own.
                    e.printStackTrace();
                    if(listener!=null)
                        listener.onTutorSurveyGetFailure(statusCode);
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("과외 선생님의 일문일답 가져오기 실패 : " + statusCode);
                // On a server or transport failure, only the status code is forwarded; callers
                // wanting the response text get nothing from this listener.
                if(listener!=null)
                    listener.onTutorSurveyGetFailure(statusCode);
            }
        });
    }

}
