/*
 * Asks the host to create a folder from a title, or to change an existing folder's title and
 * scope.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.CubeEnums;

public interface FolderCreateListener {
    void onRequestFolderCreate(String title);

    void onRequestFolderEdit(int folderIdx, String title, CubeEnums.Scope scope);
}
