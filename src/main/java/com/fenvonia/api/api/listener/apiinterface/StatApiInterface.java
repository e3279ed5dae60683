/*
 * Declares a single user statistics call that takes an int user id and a UserQaStatsQueryModel,
 * answered through a JsonHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsQueryModel;

public interface StatApiInterface {

    // User Profile

    void GetUserQaStats(Context ctx, int user_id, UserQaStatsQueryModel data,
                        final JsonHttpResponseHandler handler);
}
