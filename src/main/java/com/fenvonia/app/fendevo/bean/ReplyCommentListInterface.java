/*
 * Contract for reply comments: refresh loads the first page for a reply id, and loadNext loads the
 * page after it.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.ReplyCommentListApiListener;

public interface ReplyCommentListInterface {
    void refresh(int replyId, ReplyCommentListApiListener listener);
    void loadNext(ReplyCommentListApiListener listener);
}
