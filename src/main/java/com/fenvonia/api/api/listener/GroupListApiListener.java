/*
 * A page of groups reaches onSuccess; onLoading and onFailure are inherited and left for the
 * subclass to implement.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeGroupListOutput;

/**
 * Callback for a request that yields one page of a list: the status code and the parsed page.
 */
public abstract class GroupListApiListener implements ApiListener {

    public abstract void onSuccess(int statusCode, CubeGroupListOutput object);
}
