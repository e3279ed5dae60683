/*
 * Immutable event carrying one group result, stamped with the time it was constructed.
 */
package com.fenvonia.app.fendevo.event;

import com.fenvonia.api.api.model.GroupResult;

import java.util.Date;

public class GroupViewEvent {
    public final GroupResult group;
    public final Date timestamp;

    public GroupViewEvent(GroupResult group) {
        this.group = group;
        this.timestamp = new Date();
    }
}
