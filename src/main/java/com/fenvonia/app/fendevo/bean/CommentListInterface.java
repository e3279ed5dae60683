/*
 * Paging contract: refresh loads the first page and loadNext the one after it.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.CommentListApiListener;

public interface CommentListInterface {

    void refresh(CommentListApiListener listener);
    void loadNext(CommentListApiListener listener);
}
