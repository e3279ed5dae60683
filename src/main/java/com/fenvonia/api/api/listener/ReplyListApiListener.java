/*
 * A subclass gets a page of replies and implements the two inherited callbacks as well.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeReplyListOutput;

/**
 * Callback for a request that yields one page of a list: the status code and the parsed page.
 */
public abstract class ReplyListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, CubeReplyListOutput object);
}
