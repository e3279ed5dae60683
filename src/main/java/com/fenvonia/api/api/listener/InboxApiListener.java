/*
 * Success passes the parsed inbox entry; loading and failure come from ApiListener.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeInbox;

/**
 * Callback for a request that yields one CubeInbox: the status code and the parsed model.
 */
public interface InboxApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeInbox data);
}
