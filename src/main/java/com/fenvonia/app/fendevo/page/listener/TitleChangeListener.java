/*
 * Lets content ask its host to change the displayed title.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface TitleChangeListener {
    /**
     * Listener method to notify title change event.
     */
    void onRequestTitleChange(String title);
}
