/*
 * Immutable event carrying a profile and a force-update flag, stamped with the time it was
 * constructed; the single-argument constructor leaves forceUpdate false.
 */
package com.fenvonia.app.fendevo.event;

import com.fenvonia.api.api.model.BapullerProfileResult;

import java.util.Date;

public class ProfileViewEvent {

    public final BapullerProfileResult profile;
    public final boolean forceUpdate;
    public final Date timestamp;

    public ProfileViewEvent(BapullerProfileResult profile) {
        this.profile = profile;
        this.forceUpdate = false;
        this.timestamp = new Date();
    }

    public ProfileViewEvent(BapullerProfileResult profile, boolean forceUpdate) {
        this.profile = profile;
        this.forceUpdate = forceUpdate;
        this.timestamp = new Date();
    }
}
