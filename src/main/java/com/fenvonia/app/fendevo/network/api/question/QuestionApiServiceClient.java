/*
 * Retrofit interface in which most paths resolve against the service's base URL. The id-based
 * delete and edit put ApiServiceGenerator.V1_BASE_URL before their paths, and each @Url method
 * requests exactly the URL passed. Observable methods emit the decoded body, and Completable
 * methods report only success or the HTTP or network error. A list is read with getQuestions and
 * continued page by page with getNextQuestions.
 */
package com.fenvonia.app.fendevo.network.api.question;

import com.fenvonia.api.api.model.CubeCuriousInput;
import com.fenvonia.api.api.model.CubeCuriousResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Questions (v2 host): lists filtered by category and grade, one question, and the calls the
 * caller gives a full URL for (curiosity, deletion). Deleting and editing a question by id go to
 * the v1 paths, as FendevoCubeApi2 sends them.
 */
public interface QuestionApiServiceClient {

    /**
     * Each element of categories and grades becomes its own repeated parameter, as in
     * categories=A&categories=B. An empty or null list adds nothing, and the query map's entries
     * are added alongside.
     */
    @GET("question")
    Observable<QuestionListResult> getQuestions(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries,
                                                  @Query("categories") ArrayList<CubeEnums.FendevoCategory> categories,
                                                  @Query("grades") ArrayList<CubeEnums.GradeFlag> grades);

    /** A new question; its photos are named by the ids the image upload gave them. */
    @POST("question")
    Observable<QuestionResult> postQuestion(@HeaderMap Map<String, String> headers, @Body QuestionModel input);

    @GET
    Observable<QuestionListResult> getNextQuestions(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @GET("question/{id}")
    Observable<QuestionResult> getQuestion(@HeaderMap Map<String, String> headers, @Path("id") int questionId);

    /**
     * There are two deleteQuestion overloads, chosen by the argument type. This one takes a ready
     * URL, and the other builds the v1 path from an int id.
     */
    @DELETE
    Completable deleteQuestion(@HeaderMap Map<String, String> headers, @Url String url);

    @DELETE(ApiServiceGenerator.V1_BASE_URL + "question/{id}")
    Completable deleteQuestion(@HeaderMap Map<String, String> headers, @Path("id") int questionId);

    @PUT(ApiServiceGenerator.V1_BASE_URL + "question/{id}")
    Completable modifyQuestion(@HeaderMap Map<String, String> headers, @Body QuestionModel input, @Path("id") int questionId);

    /**
     * The curiosity calls take the full URL from the caller, and the input is serialized as the
     * POST body by the service's converter.
     */
    @POST
    Observable<CubeCuriousResult> postCuriosity(@HeaderMap Map<String, String> headers, @Url String url, @Body CubeCuriousInput input);

    @DELETE
    Completable deleteCuriosity(@HeaderMap Map<String, String> headers, @Url String url);
}
