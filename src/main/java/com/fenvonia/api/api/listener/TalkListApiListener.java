/*
 * A subclass receives a page of talks and must also implement onLoading and onFailure.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeTalkListOutput;

/**
 * Callback for a request that yields one page of a list: the status code and the parsed page.
 */
public abstract class TalkListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, CubeTalkListOutput object);
}
