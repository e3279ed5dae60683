/*
 * Contract for a paged encyclopedia item source: refresh loads the first page, and loadNext loads
 * the page after the one loaded last.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.EncyclopediaItemListApiListener;

public interface EncyclopediaItemListInterface {
    void refresh(final EncyclopediaItemListApiListener listener);
    void loadNext(final EncyclopediaItemListApiListener listener);
}
