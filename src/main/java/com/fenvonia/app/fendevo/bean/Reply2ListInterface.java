/*
 * Contract for a paged reply list: refresh and loadNext report pages to a list listener, while
 * loadById fetches one reply by its id.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.app.fendevo.listener.reply.Reply2ApiListener;
import com.fenvonia.app.fendevo.listener.reply.Reply2ListApiListener;

public interface Reply2ListInterface {
    void refresh(Reply2ListApiListener listener);
    void loadNext(Reply2ListApiListener listener);
    void loadById(int id, Reply2ApiListener listener);
}
