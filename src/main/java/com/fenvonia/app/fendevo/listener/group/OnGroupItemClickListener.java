/*
 * Click callbacks for a group list, where both the item click and the join click are identified by
 * the item's position.
 */
package com.fenvonia.app.fendevo.listener.group;

public interface OnGroupItemClickListener {
    void onGroupItemClick(int position);
    void onGroupJoinClick(int position);
}
