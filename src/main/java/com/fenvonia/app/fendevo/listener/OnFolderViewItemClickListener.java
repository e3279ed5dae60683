/*
 * Click, long-click and create-folder callbacks, each keyed by item position.
 */
package com.fenvonia.app.fendevo.listener;

public interface OnFolderViewItemClickListener {
    void onFolderItemClick(int position);
    void onFolderItemLongClick(int position);
    void onCreateFolderItemClick(int position);
}
