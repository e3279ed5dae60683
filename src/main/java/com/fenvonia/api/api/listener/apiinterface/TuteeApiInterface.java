/*
 * Declares tutee calls: query lists, single lookups, create and update, and like management. Most
 * methods address a tutee by a String id, and one GetTutee overload takes an int studentId
 * instead.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.v2.tutee.TuteeInput;
import com.fenvonia.api.api.model.v2.tutee.TuteeQueryInput;

import java.util.ArrayList;

public interface TuteeApiInterface {

    void GetTuteeList(Context context, TuteeQueryInput data, JsonHttpResponseHandler handler);

    /**
     * GetTutee is overloaded on String versus int, so the static type of the argument picks the
     * variant.
     */
    void GetTutee(Context context, String userId, JsonHttpResponseHandler handler);

    void GetTutee(Context context, int studentId, JsonHttpResponseHandler handler);

    /**
     * Reports to a plain AsyncHttpResponseHandler, while PostTutee, with the same TuteeInput body,
     * uses a JsonHttpResponseHandler.
     */
    void PutTutee(Context context, TuteeInput data, AsyncHttpResponseHandler handler);

    void PostTutee(Context context, TuteeInput data, JsonHttpResponseHandler handler);

    /**
     * Takes a list of String ids in one call rather than a single id.
     */
    void GetTuteeLikeList(Context context, ArrayList<String> data, JsonHttpResponseHandler handler);

    void GetTuteeLike(Context context, String studentId, JsonHttpResponseHandler handler);

    /**
     * Of the like calls, only removal uses the plain AsyncHttpResponseHandler.
     */
    void DeleteTuteeLike(Context context, String studentId, AsyncHttpResponseHandler handler);

    void PostTuteeLike(Context context, String studentId, JsonHttpResponseHandler handler);

}
