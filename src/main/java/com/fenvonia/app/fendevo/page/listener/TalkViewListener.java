/*
 * Asks the host to open a talk and says whether to scroll to it.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface TalkViewListener {
    void onTalkView(long talkId, boolean scroll);
}
