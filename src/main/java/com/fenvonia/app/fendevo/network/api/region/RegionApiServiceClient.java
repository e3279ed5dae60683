/*
 * Retrofit interface with one GET, in which level becomes the level query parameter. The Flowable
 * emits the body once as an unconverted Gson JsonObject.
 */
package com.fenvonia.app.fendevo.network.api.region;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * The regions of one level (v1 host), as the raw JSON object the caller unpacks.
 */
public interface RegionApiServiceClient {

    @GET("region")
    Flowable<JsonObject> getRegionList(@HeaderMap Map<String, String> headers, @Query("level") int level);
}
