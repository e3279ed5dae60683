/*
 * Asks the host to show the group with the given index.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface OnGroupViewListener {
    void onGroupViewAction(int groupIdx);
}
