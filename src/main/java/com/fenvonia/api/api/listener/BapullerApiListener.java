/*
 * Adds the success case to ApiListener, so an implementer handles loading, failure and the parsed
 * profile.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.BapullerProfileResult;

/**
 * Callback for a request that yields one BapullerProfileResult: the status code and the parsed model.
 */
public interface BapullerApiListener extends ApiListener {

    void onSuccess(int statusCode, BapullerProfileResult data);
}
