/*
 * Defines user callbacks for a view event tagged with a string resource and for a change in
 * friendship with a user.
 */
package com.fenvonia.app.fendevo.page.listener;

import android.view.View;

import com.fenvonia.api.api.model.PublicUserProfileResult;

public interface OnUserListener {
    void onViewCallback(View caller, int stringResId);

    void onFriendship(PublicUserProfileResult user, boolean isFriend);
}
