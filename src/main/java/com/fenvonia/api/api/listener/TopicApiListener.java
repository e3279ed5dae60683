/*
 * An implementer gets the parsed topic on success, plus the inherited callbacks.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeTopic;

/**
 * Callback for a request that yields one CubeTopic: the status code and the parsed model.
 */
public interface TopicApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeTopic data);
}
