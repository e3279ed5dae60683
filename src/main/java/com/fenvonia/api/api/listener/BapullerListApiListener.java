/*
 * An abstract class rather than an interface; a subclass must still supply onLoading and onFailure
 * from ApiListener.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.BapullerListOutput;

/**
 * Callback for a request that yields one page of a list: the status code and the parsed page.
 */
public abstract class BapullerListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, BapullerListOutput object);
}
