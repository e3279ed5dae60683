/*
 * Contract for a folder item source: the first page, the page after it, and a single item looked
 * up by its id.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.listener.FolderItemListApiListener;

public interface FolderItemListInterface {
    void refresh(final FolderItemListApiListener listener);

    void loadNext(final FolderItemListApiListener listener);

    void loadById(int id, FolderItemApiListener listener);
}
