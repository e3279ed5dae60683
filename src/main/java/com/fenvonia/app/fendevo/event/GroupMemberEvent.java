/*
 * Immutable event carrying one group member, stamped with the time it was constructed.
 */
package com.fenvonia.app.fendevo.event;

import com.fenvonia.api.api.model.CubeGroupMember;

import java.util.Date;

public class GroupMemberEvent {

    public final CubeGroupMember groupMember;
    public final Date timestamp;

    public GroupMemberEvent(CubeGroupMember groupMember) {
        this.groupMember = groupMember;
        this.timestamp = new Date();
    }

}
