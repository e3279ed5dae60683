/*
 * A single callback that reports the position of the clicked reply item.
 */
package com.fenvonia.app.fendevo.listener.reply;

public interface OnReplyItemClickListener {
    void onReplyItemClick(int position);
}
