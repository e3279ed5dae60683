/*
 * Extends ApiListener with a success callback that carries a request tag and a single ReplyResult.
 */
package com.fenvonia.app.fendevo.listener.reply;

import com.fenvonia.api.api.listener.ApiListener;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;

/**
 * Callers tell concurrent requests apart by the tag, which is returned unchanged alongside the
 * result.
 */
public interface Reply2ApiListener extends ApiListener {
    void onSuccess(int tag, ReplyResult replyResult);
}
