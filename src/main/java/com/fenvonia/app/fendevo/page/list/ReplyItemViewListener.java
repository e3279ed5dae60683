/*
 * Adds reaction callbacks to comment ones: setting or removing a reaction by int reply id, viewing
 * one reaction, and selecting a whole reply.
 */
package com.fenvonia.app.fendevo.page.list;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReply;

public interface ReplyItemViewListener extends ReplyCommentItemViewListener {

    void onReactionSelect(int replyId, CubeEnums.Reaction reaction);

    void onRequestReactionDelete(int replyId);

    void onReactionSelectForView(CubeEnums.Reaction reaction);

    void onReplySelect(CubeReply reply);

}
