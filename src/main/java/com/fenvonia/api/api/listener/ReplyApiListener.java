/*
 * Success passes the parsed reply; loading and failure come from ApiListener.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeReply;

/**
 * Callback for a request that yields one CubeReply: the status code and the parsed model.
 */
public interface ReplyApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeReply data);
}
