/*
 * Retrofit interface with one GET, to which the caller's query map is added as URL parameters. The
 * Observable emits the whole response as one ArrayList of UserQaStatsResult once the request
 * completes.
 */
package com.fenvonia.app.fendevo.network.api.qastat;

import com.fenvonia.api.api.model.v2.stat.UserQaStatsResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * A user's question and answer statistics over time (v2 host).
 */
public interface QaStatApiServiceClient {

    @GET("user/{id}/stats/qa")
    Observable<ArrayList<UserQaStatsResult>> getQsStatList(@HeaderMap Map<String, String> headers, @Path("id") int userId,
                                                            @QueryMap Map<String, Object> queries);
}
