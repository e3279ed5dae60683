/*
 * Immutable event carrying the logged-in user's private profile, stamped with the time it was
 * constructed.
 */
package com.fenvonia.app.fendevo.event;

import com.fenvonia.api.api.model.PrivateUserProfileResult;

import java.util.Date;

public class LoginUserEvent {

    public final PrivateUserProfileResult user;
    public final Date timestamp;

    public LoginUserEvent(PrivateUserProfileResult user) {
        this.user = user;
        this.timestamp = new Date();
    }

}
