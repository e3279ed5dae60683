/*
 * Retrofit interface with one call: the categories of one locale, emitted by a Flowable.
 */
package com.fenvonia.app.fendevo.network.api.category;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.model.category.CategoryListResult;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * The subject categories of a locale (v1 host).
 */
public interface CategoryApiServiceClient {

    /**
     * The enum is sent by its string form; a null locale leaves the query out.
     */
    @GET("category")
    Flowable<CategoryListResult> getCategories(@HeaderMap Map<String, String> headers, @Query("locale") CubeEnums.FendevoLocale locale);
}
