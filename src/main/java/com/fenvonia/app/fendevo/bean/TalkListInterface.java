/*
 * Contract for a paged talk listing bound to one target id, including saving and restoring its
 * next-page link through getNextUrl and setNextUrl.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.TalkApiListener;
import com.fenvonia.api.api.listener.TalkListApiListener;

public interface TalkListInterface {
    void setTargetId(int targetId);
    void refresh(final TalkListApiListener talkListApiListener);
    void loadNext(final TalkListApiListener talkListApiListener);
    void get(long talkId, final TalkApiListener listener);
    String getNextUrl();
    void setNextUrl(String nextUrl);
}
