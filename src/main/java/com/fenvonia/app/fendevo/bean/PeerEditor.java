/*
 * Sends friendship requests and friendship deletions for a peer id through FendevoCubeApi2 and
 * reports the outcome to the caller's listener. requestFriendship parses the reply into a
 * CubePeer. delete reads a Success flag from the reply and treats false or a missing flag as
 * failure, even when the HTTP call succeeded.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.PeerApiListener;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class PeerEditor {

    @App
    DefaultApplication application;

    @RootContext
    Context context;

    /**
     * 자신과 상대방의 친구관계를 네트워크 요청을 실행한다.
     */
    public void requestFriendship(int peerId, final PeerApiListener peerApiListener) {
        FendevoCubeApi2.getInstance().PostPeer(context, peerId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // If parsing throws a JSONException, outputPeer stays null, and the listener gets
                // onFailure with the HTTP status and an empty string, not null.
                CubePeer outputPeer = null;

                try {
                    outputPeer = CubePeer.FromJson(response);

                } catch (JSONException e) {
                }

                if (peerApiListener != null) {
                    if (outputPeer == null) {
                        peerApiListener.onFailure(statusCode, "");

                    } else {
                        peerApiListener.onSuccess(statusCode, outputPeer);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);

                if (peerApiListener != null) {
                    peerApiListener.onFailure(statusCode, responseString);
                }
            }
        });
    }

    /**
     * peerId 의 friendship 삭제를 수행한다.
     */
    public void delete(final int peerId, final DeleteApiListener deleteApiListener) {
        FendevoCubeApi2.getInstance().DeletePeer(context, peerId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // getBoolean throws JSONException when Success is missing or not a boolean;
                    // the catch below then reports the exception message as the failure body.
                    boolean success = response.getBoolean("Success");

                    if (success) {
                        if (deleteApiListener != null) {
                            // On success the listener gets the peer id, not the status code.
                            deleteApiListener.onSuccess(peerId);
                        }

                    } else {
                        if (deleteApiListener != null) {
                            // A reply with Success false reports the whole JSON as the failure
                            // body, e.g. a 200 reply reaches onFailure with status 200.
                            deleteApiListener.onFailure(statusCode, response.toString());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    if (deleteApiListener != null) {
                        deleteApiListener.onFailure(statusCode, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);

                if (deleteApiListener != null) {
                    deleteApiListener.onFailure(statusCode, responseString);
                }
            }
        });
    }
}
