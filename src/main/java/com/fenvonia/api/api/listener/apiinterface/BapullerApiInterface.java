/*
 * Declares read calls keyed by an int id, by a BapullerListQuery object, or by a user id with a
 * CubeEnums.Stuff value, each answering through a JsonHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.BapullerListQuery;
import com.fenvonia.api.api.model.CubeEnums;

public interface BapullerApiInterface {

    void GetBapuller(Context context, int id, JsonHttpResponseHandler handler);

    void GetBapullerList(Context context, BapullerListQuery query, JsonHttpResponseHandler handler);

    void GetBapullerStat(Context context, int userid, CubeEnums.Stuff verb, JsonHttpResponseHandler handler);

}
