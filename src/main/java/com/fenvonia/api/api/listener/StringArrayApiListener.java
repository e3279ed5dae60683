/*
 * Unlike the list listeners, the names come as a String array rather than a page model.
 */
package com.fenvonia.api.api.listener;

/**
 * Callback for a request that yields a list of names (the user's roles): the status code and the names.
 */
public interface StringArrayApiListener extends ApiListener {

    void onSuccess(int statusCode, String[] data);
}
