/*
 * An implementer gets the parsed share on success, alongside the inherited callbacks.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeShare;

/**
 * Callback for a request that yields one CubeShare: the status code and the parsed model.
 */
public interface ShareApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeShare data);
}
