/*
 * Connects the HTTP library's JSON callbacks to a GroupMemberApiListener. Each override first
 * calls the superclass. It then hands the listener either a CubeGroupMember built from the body or
 * a failure carrying the status code.
 */
package com.fenvonia.app.fendevo.bean.handler;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.model.CubeGroupMember;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Turns the JSON answer for a group member into a CubeGroupMember for the listener. An answer that does not
 * parse is reported as a failure with the success status and no message.
 */
public class GetGroupMemberHandler extends JsonHttpResponseHandler {
    private final GroupMemberApiListener listener;

    public GetGroupMemberHandler(GroupMemberApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
        // Called before parsing, so whatever the superclass does with the response happens even
        // when the body cannot be turned into a CubeGroupMember.
        super.onSuccess(statusCode, headers, response);

        CubeGroupMember data = null;
        try {
            data = CubeGroupMember.FromJson(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            // A FromJson exception leaves data null and lands here rather than propagating.
            if (data == null) {
                listener.onFailure(statusCode, null);
            } else {
                listener.onSuccess(statusCode, data);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, String message) {
        super.onFailure(statusCode, headers, message);

        if (listener != null) {
            listener.onFailure(statusCode, message);
        }
    }
}
