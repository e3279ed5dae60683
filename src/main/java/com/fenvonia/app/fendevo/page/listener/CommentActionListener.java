package com.fenvonia.app.fendevo.page.listener;

public interface CommentActionListener {
    void onCommentDelete(long questionId, long commentId);
}
