/*
 * Declares a single call that submits a CubeFendevoSurveyInput and reports completion to a plain
 * AsyncHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.fenvonia.api.api.model.autoanswer.CubeFendevoSurveyInput;

public interface AutoAnswerApiInterface {


    void PostFendevoSearchFeedback(Context context, CubeFendevoSurveyInput data,
                                 final AsyncHttpResponseHandler handler);

}
