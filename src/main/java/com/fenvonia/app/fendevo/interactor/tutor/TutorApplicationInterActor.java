/*
 * Submits a tutor application through the shared FendevoCubeApi2 instance and reports the outcome
 * to a listener supplied by the caller. A successful response is parsed into a tutor id, an
 * address, and the grade and category lists of the first lesson plan. A parse error, an unknown
 * enum name or an empty result is all reported through the failure callback, even when the HTTP
 * call itself succeeded.
 */
package com.fenvonia.app.fendevo.interactor.tutor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.TutorInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorApplicationInterActor {

    private Logger logger = Logger.getInstance();


    public interface OnFinishedListener{
        void onApplicationPostSuccess(String id, Address address, ArrayList<CubeEnums.GradeFlag> grade, ArrayList<CubeEnums.FendevoCategory> categories);
        void onApplicationPostFailure(int statuscode);
    }

    /**
     * Without a context, no request is sent and failure is reported at once with status 0. A null
     * listener is allowed and simply gets no callback.
     */
    public void PostTutorApplication(Context context, TutorInput input, final OnFinishedListener listener){

        if(context==null){
            if(listener!=null){
                listener.onApplicationPostFailure(0);
            }
            return;
        }


        FendevoCubeApi2.getInstance().PostTutorApplication(context, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 선생님 신청서 접수 성공!");

                try {
                    String id = response.getString("tutorId");
                    ArrayList<CubeEnums.GradeFlag> grade = new ArrayList<>();
                    ArrayList<CubeEnums.FendevoCategory> categories = new ArrayList<>();
                    // The address is read from the nested object tutorPersonalInformation.address,
                    // and a missing key throws JSONException.
                    Address address = Address.FromJson(response.getJSONObject("tutorPersonalInformation").getJSONObject("address"));
                    // Only the first entry of tutorLessonPlans is read. An empty plans array makes
                    // getJSONObject(0) throw JSONException, which ends in the failure callback.
                    JSONArray array = response.getJSONArray("tutorLessonPlans").getJSONObject(0).getJSONArray("categories");
                    for( int i = 0 ; i < array.length(); i++)
                        categories.add(CubeEnums.FendevoCategory.valueOf(array.getString(i)));
                    array = response.getJSONArray("tutorLessonPlans").getJSONObject(0).getJSONArray("grades");
                    for( int i = 0 ; i < array.length(); i++)
                        grade.add(CubeEnums.GradeFlag.valueOf(array.getString(i)));

                    // A response that parsed can still count as failed: when the id is null or
                    // empty, the address is null, or either list is empty, the status passed on is
                    // that of the successful HTTP reply.
                    if(StringUtil.isNullorEmpty(id) || address == null || grade.size() == 0 || categories.size() == 0){
                        if(listener!=null)
                            listener.onApplicationPostFailure(statusCode);
                    } else{
                        if(listener!=null)
                            listener.onApplicationPostSuccess(id, address, grade, categories);
                    }
                }catch (JSONException | IllegalArgumentException e) {
                    // Parse failures carry the status of the successful HTTP response, so that
                    // status alone does not distinguish them from validation failures.
                    if(listener!=null)
                        listener.onApplicationPostFailure(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("과외 선생님 신청서 접수 실패! " + statusCode);
                // On a server or transport failure, the handler's status is forwarded unchanged.
                if(listener!=null)
                    listener.onApplicationPostFailure(statusCode);
            }
        });
    }

}
