/*
 * An implementer handles loading, failure, and success with one parsed reply comment.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.ReplyComment;

/**
 * Callback for a request that yields one ReplyComment: the status code and the parsed model.
 */
public interface ReplyCommentApiListener extends ApiListener {

    void onSuccess(int statusCode, ReplyComment data);
}
