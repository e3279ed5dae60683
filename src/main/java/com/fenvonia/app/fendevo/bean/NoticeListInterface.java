/*
 * Contract for a notice list: refresh loads the first page, loadNext adds one page at a time, and
 * loadById fetches a single notice.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.NoticeApiListener;
import com.fenvonia.api.api.listener.NoticeListApiListener;

public interface NoticeListInterface {

    void refresh(NoticeListApiListener noticeListApiListener);

    void loadNext(NoticeListApiListener noticeListApiListener);

    void loadById(int noticeId, NoticeApiListener noticeApiListener);
}
