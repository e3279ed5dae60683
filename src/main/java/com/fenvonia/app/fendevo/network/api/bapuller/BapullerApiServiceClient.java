/*
 * Retrofit interface whose four GET calls share one shape: the caller's headers and the bapuller
 * id in the path. Each answer is parsed into its own result type and emitted once by an
 * Observable.
 */
package com.fenvonia.app.fendevo.network.api.bapuller;

import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

/**
 * A bapuller's question, reply and group statistics (v1 host).
 */
public interface BapullerApiServiceClient {

    /**
     * QuestionStat, ReplyStat and GroupStat differ only in the last path segment and in the result
     * type parsed.
     */
    @GET("bapuller/{id}/QuestionStat")
    Observable<BapullerQuestionResult> getBapullerQuestionStat(@HeaderMap Map<String, String> headers, @Path("id") int bapullerId);

    @GET("bapuller/{id}/ReplyStat")
    Observable<BapullerReplyResult> getBapullerReplyStat(@HeaderMap Map<String, String> headers, @Path("id") int bapullerId);

    @GET("bapuller/{id}/GroupStat")
    Observable<BapullerGroupResult> getBapullerGroupStat(@HeaderMap Map<String, String> headers, @Path("id") int bapullerId);

    /**
     * A user's answerer profile: counts, slogan, region, matching rate and the relation to me
     * (BapullerDetailPresenter).
     */
    @GET("bapuller/{id}")
    Observable<BapullerProfileResult> getBapullerProfile(@HeaderMap Map<String, String> headers, @Path("id") int bapullerId);
}
