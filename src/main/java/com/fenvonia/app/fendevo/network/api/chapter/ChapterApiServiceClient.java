/*
 * Retrofit interface with one call that fetches a bare list of sections.
 */
package com.fenvonia.app.fendevo.network.api.chapter;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeSectionResult;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * The sections (chapters) of a locale, category and grade (v1 host).
 */
public interface ChapterApiServiceClient {

    /**
     * Three capitalized query parameters are filled from the enums' string forms. Any null
     * argument is left out of the query rather than sent empty.
     */
    @GET("section")
    Flowable<ArrayList<CubeSectionResult>> getSections(@HeaderMap Map<String, String> headers, @Query("Locale") CubeEnums.FendevoLocale locale,
                                                        @Query("Category") CubeEnums.FendevoCategory category,
                                                        @Query("Grades") CubeEnums.GradeFlag grade);
}
