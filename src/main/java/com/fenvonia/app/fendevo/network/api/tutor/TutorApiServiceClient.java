/*
 * Retrofit interface in which each method adds the caller's header map and returns an Observable
 * or Completable that sends when subscribed. getTutors combines the query map with repeated
 * category and grade filters, and getNextTutors continues at the caller's full URL. The remaining
 * calls address one tutor by String id to read the profile, like or unlike it, or read its
 * visibility and membership. getTutorLikeList gets like states for many tutors at once.
 */
package com.fenvonia.app.fendevo.network.api.tutor;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;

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
 * Tutors (v2 host): lists filtered by lesson category and grade, one tutor, likes, and the
 * visibility and membership of a tutor profile.
 */
public interface TutorApiServiceClient {

    /**
     * Categories go in lessonCategories and grades in lessonGrades, while the tutee list sends its
     * grades as grades. Each list element becomes its own parameter.
     */
    @GET("tutor")
    Observable<CubeTutorProfileListOutput> getTutors(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries,
                                                       @Query("lessonCategories") ArrayList<CubeEnums.FendevoCategory> categories,
                                                       @Query("lessonGrades") ArrayList<CubeEnums.GradeFlag> grades);

    @GET
    Observable<CubeTutorProfileListOutput> getNextTutors(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @GET("tutor/{id}")
    Observable<PublicTutorProfileResult> getTutor(@HeaderMap Map<String, String> headers, @Path("id") String tutorId);

    @POST("tutor/{id}/like")
    Observable<TutorLikeResult> postTutorLike(@HeaderMap Map<String, String> headers, @Path("id") String tutorId);

    @DELETE("tutor/{id}/like")
    Completable deleteTutorLike(@HeaderMap Map<String, String> headers, @Path("id") String tutorId);

    /**
     * Each id is sent as its own tutorId parameter, so one request returns the like states of many
     * tutors.
     */
    @GET("tutor/like")
    Observable<ArrayList<TutorLikeResult>> getTutorLikeList(@HeaderMap Map<String, String> headers, @Query("tutorId") ArrayList<String> tutorIds);

    @GET("tutor/{id}/visibility")
    Observable<TutorVisibilityResult> getTutorVisibility(@HeaderMap Map<String, String> headers, @Path("id") String tutorId);

    /**
     * Membership, like visibility, is read by its own GET per tutor; getTutor's response type is
     * separate from both.
     */
    @GET("tutor/{id}/membership")
    Observable<TutorMembershipResult> getTutorMembership(@HeaderMap Map<String, String> headers, @Path("id") String tutorId);
}
