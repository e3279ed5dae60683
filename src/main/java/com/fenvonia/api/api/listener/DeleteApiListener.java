/*
 * Unlike most listeners, success carries no status code, only the id.
 */
package com.fenvonia.api.api.listener;

/**
 * Callback for a delete request: the id of what was deleted.
 */
public interface DeleteApiListener extends ApiListener {

    void onSuccess(long id);
}
