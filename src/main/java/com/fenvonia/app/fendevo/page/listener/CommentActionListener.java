/*
 * Asks the host to delete a comment that sits under a parent.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface CommentActionListener {
    void onCommentDelete(long parentId, long commentId);
}
