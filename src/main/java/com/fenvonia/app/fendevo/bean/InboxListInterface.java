/*
 * Contract for an inbox list: refresh loads the first page, loadNext adds one page at a time, and
 * loadById fetches a single item.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.InboxApiListener;
import com.fenvonia.api.api.listener.InboxListApiListener;

public interface InboxListInterface {

    void refresh(InboxListApiListener inboxListApiListener);

    void loadNext(InboxListApiListener inboxListApiListener);

    void loadById(int inboxId, InboxApiListener inboxApiListener);
}
