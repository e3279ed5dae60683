/*
 * Declares the Retrofit diagnose endpoint: it posts a grade with one to three command ids, sends
 * the app id in the "key" header, and returns diagnose results as an Observable.
 */
package com.fendevo.autoanswer.network;

import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseInput;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AutoDiagnoseApiServiceClient {
    @POST("checkup")
    Observable<FendevoDiagnoseListResult> getDiagnoseSearch(@Header("key") String appId,
                                                          @Body FendevoDiagnoseInput input);
}
