/*
 * Adds onSuccess with the parsed group to the loading and failure callbacks of ApiListener.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.GroupResult;

/**
 * Callback for a request that yields one GroupResult: the status code and the parsed model.
 */
public interface GroupApiListener extends ApiListener {

    void onSuccess(int statusCode, GroupResult data);
}
