/*
 * Contract for topic listing: refresh and search start a listing, loadNext continues it, and
 * loadById fetches one topic, all answering through listeners.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.TopicApiListener;
import com.fenvonia.api.api.listener.TopicListApiListener;

public interface TopicListInterface {
    void refresh(final TopicListApiListener topicListApiListener);
    void search(String keyword, final TopicListApiListener topicListApiListener);
    void loadNext(final TopicListApiListener topicListApiListener);
    void loadById(int topicId, final TopicApiListener topicApiListener);
}
