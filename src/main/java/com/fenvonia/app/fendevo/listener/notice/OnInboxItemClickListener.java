/*
 * Callbacks for an inbox list that tell a profile click apart from an item click, both identified
 * by position.
 */
package com.fenvonia.app.fendevo.listener.notice;

public interface OnInboxItemClickListener {
    void onProfileItemClick(int position);
    void onInboxItemClick(int position);
}
