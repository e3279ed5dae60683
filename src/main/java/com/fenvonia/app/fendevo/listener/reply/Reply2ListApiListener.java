/*
 * Abstract ApiListener with a tagged success callback for a ReplyListResult. Because it is a
 * class, a subclass cannot also extend another class.
 */
package com.fenvonia.app.fendevo.listener.reply;

import com.fenvonia.api.api.listener.ApiListener;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;

public abstract class Reply2ListApiListener implements ApiListener {
    public abstract void onSuccess(int tag, ReplyListResult replyListResult);
}
