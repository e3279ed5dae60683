/*
 * An abstract class; a subclass receives a page of notices and must also implement onLoading and
 * onFailure.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.NoticeListOutput;

/**
 * Callback for a request that yields one page of a list: the status code and the parsed page.
 */
public abstract class NoticeListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, NoticeListOutput object);
}
