/*
 * Adds a tutor profile click, given a position and a userPK, to the profile-view callbacks it
 * inherits.
 */
package com.fenvonia.app.fendevo.listener.tutor;

import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;

public interface OnTutorReplyProfileListener extends ProfileViewListener {
    void onTutorProfileClick(int position, String userPK);
}
