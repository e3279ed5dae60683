/*
 * Success hands over the parsed peer; failures arrive through the inherited onFailure.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubePeer;

/**
 * Callback for a request that yields one CubePeer: the status code and the parsed model.
 */
public interface PeerApiListener extends ApiListener {

    void onSuccess(int statusCode, CubePeer data);
}
