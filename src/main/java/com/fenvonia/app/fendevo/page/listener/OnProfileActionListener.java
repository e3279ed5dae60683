/*
 * Defines profile callbacks for opening the peer list and for clicks on edit buttons.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface OnProfileActionListener {
    void onPeerListAction(int count);

    void onProfileEditAction(int buttonId);
}
