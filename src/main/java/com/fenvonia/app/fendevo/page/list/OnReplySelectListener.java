/*
 * Callback for choosing a reply, given its row position and reply id.
 */
package com.fenvonia.app.fendevo.page.list;

public interface OnReplySelectListener {

    void onReplySelect(int position, int replyId);

}
