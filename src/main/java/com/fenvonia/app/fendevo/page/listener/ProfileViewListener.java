/*
 * Asks the host to open the profile that belongs to a user id.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface ProfileViewListener {
    void onProfileView(int userId);
}
