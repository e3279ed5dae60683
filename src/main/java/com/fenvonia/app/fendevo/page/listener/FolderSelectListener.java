/*
 * Reports the folder result that the user picked.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.FolderResult;

public interface FolderSelectListener {
    void onFolderSelect(FolderResult folderResult);
}
