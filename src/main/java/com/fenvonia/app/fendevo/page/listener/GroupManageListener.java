/*
 * Adds a request to write a notice to the group-view callback.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface GroupManageListener extends OnGroupViewListener {
    void requestWriteNotice();
}
