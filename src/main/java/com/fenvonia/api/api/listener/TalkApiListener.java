/*
 * Success passes the parsed talk; loading and failure are inherited.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.TalkResult;

/**
 * Callback for a request that yields one TalkResult: the status code and the parsed model.
 */
public interface TalkApiListener extends ApiListener {

    void onSuccess(int statusCode, TalkResult data);
}
