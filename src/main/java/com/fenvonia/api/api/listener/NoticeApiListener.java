/*
 * An implementer handles loading, failure, and success with the parsed notice and its status code.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeNotice;

/**
 * Callback for a request that yields one CubeNotice: the status code and the parsed model.
 */
public interface NoticeApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeNotice data);
}
