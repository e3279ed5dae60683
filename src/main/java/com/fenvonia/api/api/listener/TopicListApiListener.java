/*
 * A page of topics reaches onSuccess; the two inherited callbacks also need implementing.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.TopicListOutput;

/**
 * Callback for a request that yields one page of a list: the status code and the parsed page.
 */
public abstract class TopicListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, TopicListOutput object);
}
