/*
 * Contract for user listing: refresh and search start a listing, loadNext continues it, and
 * loadById fetches one user's profile through listeners.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.UserApiListener;
import com.fenvonia.api.api.listener.UserListApiListener;

public interface UserListInterface {
    void refresh(final UserListApiListener userListApiListener);
    void search(String query, final UserListApiListener userListApiListener);
    void loadNext(final UserListApiListener userListApiListener);
    void loadById(int userId, final UserApiListener listener);
}
