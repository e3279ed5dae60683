/*
 * Retrofit interface with one call: the caller's headers and query map go out, and a bare list of
 * results is emitted once by an Observable.
 */
package com.fenvonia.app.fendevo.network.api.halloffame;

import com.fenvonia.api.api.model.halloffame.HallOfFameResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

/**
 * The hall of fame (v2 host).
 */
public interface HallOfFameApiServiceClient {

    @GET("halloffame")
    Observable<ArrayList<HallOfFameResult>> getHallOfFameList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);
}
