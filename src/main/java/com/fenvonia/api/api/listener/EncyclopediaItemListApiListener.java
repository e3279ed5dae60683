/*
 * Has one abstract method of its own; onLoading and onFailure come from ApiListener and must also
 * be implemented.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.DictionaryItemListOutput;

/**
 * Callback for a request that yields one page of a list: the status code and the parsed page.
 */
public abstract class EncyclopediaItemListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, DictionaryItemListOutput object);
}
