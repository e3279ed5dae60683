/*
 * Extends ApiListener with the success case, giving three callbacks to implement: loading, failure
 * and the comment.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CommentResult;

/**
 * Callback for a request that yields one CommentResult: the status code and the parsed model.
 */
public interface CommentApiListener extends ApiListener {

    void onSuccess(int statusCode, CommentResult data);
}
