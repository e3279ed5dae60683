/*
 * Declares folder calls keyed by int ids, plus adding items to folders and removing them.
 * Deletions report to an AsyncHttpResponseHandler, and every other call uses a
 * JsonHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.FolderUpdateInput;

public interface FolderApiInterface {

    void GetFolder(Context context, int folder_id, JsonHttpResponseHandler handler);

    void GetFolderList(Context context, int owner_id, JsonHttpResponseHandler handler);

    void PostFolder(Context context, String folder_name, JsonHttpResponseHandler handler);

    void DeleteFolder(Context context, int folder_id, AsyncHttpResponseHandler handler);

    /**
     * The folder id goes separately from the FolderUpdateInput body, unlike PostFolder, which
     * takes only a name string.
     */
    void PutFolder(Context context, int folderId, FolderUpdateInput data, JsonHttpResponseHandler handler);

    void GetFolderItem(Context context, int folder_id, JsonHttpResponseHandler handler);

    void GetFolderItemList(Context context, int owner_id, JsonHttpResponseHandler handler);

    void PostItemToFolder(Context context, int folder_id, CubeFolderItemInput data, JsonHttpResponseHandler handler);

    /**
     * Overload of DeleteItemToFolder. This one names the target with a single int, while the next
     * one takes a CubeEnums.Stuff kind plus an item id.
     */
    void DeleteItemToFolder(Context context, int folder_id, AsyncHttpResponseHandler handler);

    void DeleteItemToFolder(Context context, CubeEnums.Stuff verb, int item_id, AsyncHttpResponseHandler handler);
}
