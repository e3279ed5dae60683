/*
 * A single-method interface, so a lambda can implement it; implementations must handle a null
 * result.
 */
package com.fenvonia.api.api.handler;

import com.fenvonia.api.api.model.NaverEncyclopediaItemResult;

/**
 * Callback for an encyclopedia look-up: the first entry found, or null when the request failed.
 */
public interface GetEncyclopediaResponseHandler {

    void onResult(NaverEncyclopediaItemResult result);
}
