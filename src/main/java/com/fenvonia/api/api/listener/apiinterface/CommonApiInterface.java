/*
 * Collects client calls that belong to no single feature area: category, section and topic
 * lookups, paging by a given next value, file upload, reporting, sharing, token registration and
 * status queries. Each method returns void and delivers its outcome to the handler passed last.
 * GetGeoIp is the only method that needs no Context.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeShareInput;
import com.fenvonia.api.api.model.ReportInput;
import com.fenvonia.api.api.model.StatusInput;

import java.io.File;
import java.util.ArrayList;

public interface CommonApiInterface {

    // Common ---------------------------------
    void GetEncyclopediaItems(Context context, int id,
                              final JsonHttpResponseHandler handler);


    // Category ---------------------------------
    void GetCategory(Context context, CubeEnums.FendevoLocale locale, final JsonHttpResponseHandler handler);

    /**
     * Same parameters as GetCategory, so the Sync suffix is the only difference visible here.
     */
    void GetCategorySync(Context context, CubeEnums.FendevoLocale locale, final JsonHttpResponseHandler handler);

    /**
     * Narrows by locale, category and grade together, all as CubeEnums values.
     */
    void GetSectionSync(Context context, CubeEnums.FendevoLocale locale, CubeEnums.FendevoCategory category, CubeEnums.GradeFlag grade, final JsonHttpResponseHandler handler);

    // Topic ------------------------------------
    void GetTopic(Context context, int roomID, final JsonHttpResponseHandler handler);

    /**
     * title is a String filter combined with the locale and category enums.
     */
    void GetTopics(Context context, String title, CubeEnums.FendevoLocale locale, CubeEnums.FendevoCategory category,
                   final JsonHttpResponseHandler handler);

    // 주어진 next 정보로 다음 페이지를 가져옵니다.
    void GetNextPage(Context context, String arg_query, JsonHttpResponseHandler handler);
    /**
     * Has the same signature as GetNextPage, so the two can be told apart only by name.
     */
    void GetNextPageV2(Context context, String arg_query, JsonHttpResponseHandler handler);

    // Utils ----------------------------------------

    void PostImage(Context context, File file,
                   final JsonHttpResponseHandler handler);

    /**
     * Overload of PostImage for several files. A call with one File argument resolves to the
     * single-file version, not this one.
     */
    void PostImage(Context context, ArrayList<File> file,
                   final JsonHttpResponseHandler handler);

    void PostReport(Context context, ReportInput data,
                    final JsonHttpResponseHandler handler);

    void GetGeoIp(final JsonHttpResponseHandler handler);

    /**
     * The only method in this interface that reports through the plain AsyncHttpResponseHandler
     * instead of a JsonHttpResponseHandler.
     */
    void RegisterToken(Context context, final String token,
                       final AsyncHttpResponseHandler handler);

    void PostShare(Context context, CubeShareInput data,
                   final JsonHttpResponseHandler handler);

    /**
     * Takes a raw int item_id and a String type, unlike PostShare, which wraps its data in a
     * CubeShareInput.
     */
    void PostShareConfirm(Context context, int item_id, String type,
                          final JsonHttpResponseHandler handler);

    void GetRegionLevel1(Context context, JsonHttpResponseHandler handler);

    void GetServiceStatus(Context ctx, StatusInput data, JsonHttpResponseHandler handler);

    void GetRecentProduct(Context ctx, String type, JsonHttpResponseHandler handler);

}
