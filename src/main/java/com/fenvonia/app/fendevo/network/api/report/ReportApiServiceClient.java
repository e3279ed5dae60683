/*
 * Retrofit interface with one POST. The ReportInput is serialized as the body, and the Completable
 * signals only completion or the HTTP or network error.
 */
package com.fenvonia.app.fendevo.network.api.report;

import com.fenvonia.api.api.model.ReportInput;

import java.util.Map;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Reports of a question, reply, comment or talk (v1 host, FendevoCubeUrl.REPORT).
 */
public interface ReportApiServiceClient {

    @POST("report")
    Completable postReport(@HeaderMap Map<String, String> headers, @Body ReportInput input);
}
