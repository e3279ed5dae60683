/*
 * Delivers the peer the user acted on.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.CubePeer;

public interface OnPeerActionListener {
    void onPeerAction(CubePeer cubePeer);
}
