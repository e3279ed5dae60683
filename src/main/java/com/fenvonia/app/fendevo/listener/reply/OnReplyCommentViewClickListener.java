/*
 * A single callback that reports the position whose comment author profile was clicked.
 */
package com.fenvonia.app.fendevo.listener.reply;

public interface OnReplyCommentViewClickListener {
    void onCommentUserProfileClick(int position);
}
