/*
 * Adds reply selection and reactions to the comment-result callbacks. A reaction is chosen either
 * by list position or, for a single view, without one.
 */
package com.fenvonia.app.fendevo.listener.reply;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.listener.comment.ReplyCommentResultListener;

public interface ReplyResultListener extends ReplyCommentResultListener {
    void onReplySelect(ReplyResult result);
    void onReactionSelect(int position, CubeEnums.Reaction reaction);
    /**
     * Unlike onReactionSelect, this takes no position, so it suits a screen that shows one reply
     * rather than a list.
     */
    void onReactionSelectForView(CubeEnums.Reaction reaction);
    void onRequestReactionDelete(int position);

}
