/*
 * Callbacks for a peer-request list: profile, confirm and reject taps, each identified by the
 * item's position.
 */
package com.fenvonia.app.fendevo.listener.notice;

public interface OnPeerRequestItemClickListener {
    void onProfileItemClick(int position);
    void onConfirmClick(int position);
    void onRejectClick(int position);
}
