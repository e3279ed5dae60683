/*
 * Declares peer list, add and remove calls. All three use a JsonHttpResponseHandler and identify a
 * peer by an int id.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;

public interface FriendsApiInterface {


    /**
     * offset is an int start position, query a text filter, and type a CubeEnums.RelationType
     * filter.
     */
    void GetPeerList(Context context, int offset, String query,
                     CubeEnums.RelationType type, JsonHttpResponseHandler handler);

    void PostPeer(Context context, int peer_id,
                  JsonHttpResponseHandler handler);

    void DeletePeer(Context context, int peer_id,
                    JsonHttpResponseHandler handler);
}
