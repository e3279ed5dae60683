/*
 * The count arrives as a primitive int, so it is never null.
 */
package com.fenvonia.api.api.listener;

/**
 * Callback for the unread count: the status code and the count.
 */
public interface UnreadCountApiListener extends ApiListener {

    void onSuccess(int statusCode, int count);
}
