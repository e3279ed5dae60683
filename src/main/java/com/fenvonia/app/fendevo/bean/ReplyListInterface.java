/*
 * Contract for a paged reply list: refresh and loadNext deliver pages, and loadById fetches one
 * reply by its id.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.ReplyApiListener;
import com.fenvonia.api.api.listener.ReplyListApiListener;

public interface ReplyListInterface {
    void refresh(ReplyListApiListener listener);
    void loadNext(ReplyListApiListener listener);
    void loadById(int id, ReplyApiListener listener);
}
