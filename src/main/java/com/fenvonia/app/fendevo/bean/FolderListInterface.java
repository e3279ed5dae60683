/*
 * Contract for a paged folder source: refresh gets the first page, and loadNext gets the next one.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.FolderListApiListener;

public interface FolderListInterface {
    void refresh(final FolderListApiListener listener);

    void loadNext(final FolderListApiListener listener);
}
