/*
 * Success passes the status code with the parsed item; failures go through the inherited
 * onFailure.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.CubeFolderItem;

/**
 * Callback for a request that yields one CubeFolderItem: the status code and the parsed model.
 */
public interface FolderItemApiListener extends ApiListener {

    void onSuccess(int statusCode, CubeFolderItem data);
}
