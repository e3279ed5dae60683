/*
 * Retrofit interface in which each method adds the caller's header map and returns an Observable
 * or Completable that sends on subscription. getTuteeList combines the query map with two repeated
 * filters, and getNextTutees continues at the caller's full URL. One tutee, its like and unlike,
 * and a batch of like states are all addressed by String id.
 */
package com.fenvonia.app.fendevo.network.api.tutee;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeLikeResult;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Tutees (v2 host): lists filtered by lesson category and grade, one tutee, and likes.
 */
public interface TuteeApiServiceClient {

    @GET("tutee")
    Observable<CubeTuteeProfileListOutput> getTuteeList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries,
                                                          @Query("lessonCategories") ArrayList<CubeEnums.FendevoCategory> categories,
                                                          @Query("grades") ArrayList<CubeEnums.GradeFlag> grades);

    @GET
    Observable<CubeTuteeProfileListOutput> getNextTutees(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    /**
     * Retrofit URL-encodes the String id before putting it in the path, and rejects a null one.
     */
    @GET("tutee/{id}")
    Observable<PublicTuteeProfileResult> getTutee(@HeaderMap Map<String, String> headers, @Path("id") String tuteeId);

    @POST("tutee/{id}/like")
    Observable<TuteeLikeResult> postTuteeLike(@HeaderMap Map<String, String> headers, @Path("id") String tuteeId);

    @DELETE("tutee/{id}/like")
    Completable deleteTuteeLike(@HeaderMap Map<String, String> headers, @Path("id") String tuteeId);

    /**
     * Gets like states for several tutees in one request, with each id sent as a repeated
     * parameter. For example, ids a and b give tuteeId=a&tuteeId=b.
     */
    @GET("tutee/like")
    Observable<ArrayList<TuteeLikeResult>> getTuteeLikeList(@HeaderMap Map<String, String> headers, @Query("tuteeId") ArrayList<String> tuteeIds);
}
