/*
 * Together with ApiListener, an implementer supplies three methods: onLoading, onFailure and this
 * onSuccess with the folder.
 */
package com.fenvonia.api.api.listener;

import com.fenvonia.api.api.model.FolderResult;

/**
 * Callback for a request that yields one FolderResult: the status code and the parsed model.
 */
public interface FolderApiListener extends ApiListener {

    void onSuccess(int statusCode, FolderResult data);
}
