/*
 * Paging contract: refresh starts from the first page, loadNext continues, loadById fetches one
 * entry and search takes a word.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.BapullerApiListener;
import com.fenvonia.api.api.listener.BapullerListApiListener;

public interface BapullerListInterface {

    void refresh(BapullerListApiListener listener);
    void loadById(int id, BapullerApiListener listener);
    void loadNext(BapullerListApiListener listener);
    void search(String word, BapullerListApiListener listener);

}
