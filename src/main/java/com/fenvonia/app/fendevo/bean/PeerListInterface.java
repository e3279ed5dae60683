/*
 * Contract for a paged peer list: reload the first page, search, fetch the next page, or load one
 * peer by id, each reporting through a listener.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.PeerApiListener;
import com.fenvonia.api.api.listener.PeerListApiListener;

public interface PeerListInterface
{
    void refresh(PeerListApiListener listener);
    void search(String query, PeerListApiListener listener);
    void loadNext(PeerListApiListener listener);
    void loadById(int id, PeerApiListener listener);
}
