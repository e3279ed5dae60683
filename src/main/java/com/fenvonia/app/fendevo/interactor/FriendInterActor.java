/*
 * Creates and removes a peer relation with another user through FendevoCubeApi2 and reports the
 * outcome on a listener passed to each call. Creation succeeds only when the response parses into
 * a CubePeer with a non-zero userId. Deletion succeeds only when the response's Success field is
 * true. Every other outcome, JSON errors included, goes to the matching failure callback with the
 * response status code. The logger set in the constructor is the only state held between calls.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the peer endpoints of FendevoCubeApi2 for adding and removing a friend relation. Every
 * callback tolerates a null listener.
 */
public class FriendInterActor {

    /**
     * The success callbacks hand back the targetUserId given to the request, so the listener knows
     * which user was affected without reading the response.
     */
    public interface OnFinishedListener {

        void onFriendSuccess(CubePeer cubePeer, int targetUserId);
        void onFriendDeleteSuccess(int userId);

        void onFriendFailure(int statusCode);
        void onFriendDeleteFailure(int statusCode);
    }

    private Logger friendLogger;

    public FriendInterActor() {
        friendLogger = Logger.getInstance();
    }

    public void postRequestFriendShip(Context context, final int targetUserId,  final OnFinishedListener listener) {
        FendevoCubeApi2.getInstance().PostPeer(context, targetUserId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject cubeResult) {
                super.onSuccess(statusCode, headers, cubeResult);
                friendLogger.d("친구 관계 맺기 성공!");
                try {
                    CubePeer cubePeer = CubePeer.FromJson(cubeResult);
                    // A peer whose userId is 0 counts as an empty result: a 200 response parsed to
                    // userId 0 yields onFriendFailure(200).
                    if (cubePeer != null && cubePeer.userId != 0) {
                        if (listener != null) {
                            listener.onFriendSuccess(cubePeer, targetUserId);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFriendFailure(statusCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.onFriendFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                friendLogger.e("친구 관계 맺기 실패 : " + statusCode);
                if(listener != null){
                    listener.onFriendFailure(statusCode);
                }
            }
        });
    }

    public void deleteRequestFriendShip(Context context, final int targetUserId, final OnFinishedListener listener) {
        FendevoCubeApi2.getInstance().DeletePeer(context, targetUserId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject cubeResult) {
                super.onSuccess(statusCode, headers, cubeResult);
                friendLogger.d("친구 관계 끊기 성공!");
                try {
                    // getBoolean throws JSONException when Success is missing or not a boolean
                    // (org.json also accepts the strings true and false), and the catch turns that
                    // into onFriendDeleteFailure. A false value fails the same way.
                    boolean result = cubeResult.getBoolean("Success");
                    if(result){
                        if(listener != null){
                            listener.onFriendDeleteSuccess(targetUserId);
                        }
                    }else{
                        if(listener != null){
                            listener.onFriendDeleteFailure(statusCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.onFriendDeleteFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                friendLogger.e("친구 관계 끊기 실패 : " + statusCode);
                if(listener != null){
                    listener.onFriendDeleteFailure(statusCode);
                }
            }
        });
    }

}
