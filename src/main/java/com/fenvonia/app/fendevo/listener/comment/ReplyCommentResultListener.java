/*
 * Callbacks for comments on a reply: deleting a comment and clicking one, added to the article and
 * profile-view callbacks this interface inherits.
 */
package com.fenvonia.app.fendevo.listener.comment;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.page.list.ArticleListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;

public interface ReplyCommentResultListener extends ArticleListener, ProfileViewListener {
    /**
     * Takes both the instance id and the comment id, so the handler knows which comment to delete
     * and what it belongs to.
     */
    void onRequestCommentDelete(long instanceID, long commentID);
    void onCommentClick(ReplyResult replyResult);
}
