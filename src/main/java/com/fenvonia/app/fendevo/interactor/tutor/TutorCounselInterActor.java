/*
 * Requests a phone counsel with a given tutor through FendevoCubeApi2. It hands the listener
 * either the parsed TutorCounselRequestResult or a status code on failure.
 */
package com.fenvonia.app.fendevo.interactor.tutor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.tutor.TutorCounselRequestInput;
import com.fenvonia.api.api.model.v2.tutor.TutorCounselRequestResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorCounselInterActor {

    private Logger logger = Logger.getInstance();


    public interface OnFinishedListener{
        void onCounselSuccess(TutorCounselRequestResult result);
        void onCounselFailure(int statuscode);
    }

    /**
     * A null context short-circuits with onCounselFailure(0) before any request is made. A null
     * listener is accepted and receives nothing.
     */
    public void postCounsel(Context context, String tutorId, TutorCounselRequestInput input, final OnFinishedListener listener){

        if(context==null){
            if(listener!=null){
                listener.onCounselFailure(0);
            }
            return;
        }


        FendevoCubeApi2.getInstance().PostTutorCounselPhone(context, tutorId, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외선생님 전화상담 요청 성공!");

                try {
                    // The whole response object is parsed inside the callback. A JSONException
                    // becomes a counsel failure carrying the status of the successful reply, for
                    // example 200, so the status does not show whether the server or the parsing
                    // failed.
                    TutorCounselRequestResult result = TutorCounselRequestResult.FromJson(response);
                    if(listener!=null)
                        listener.onCounselSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener!=null)
                        listener.onCounselFailure(statusCode);
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("과외선생님 전화상담 요청 실패 : " + statusCode);
                // On a server or transport failure, only the status code reaches the listener; the
                // response text is only passed to the superclass.
                if(listener!=null)
                    listener.onCounselFailure(statusCode);
            }
        });
    }

}
