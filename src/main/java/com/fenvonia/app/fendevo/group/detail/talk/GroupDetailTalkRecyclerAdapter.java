package com.fenvonia.app.fendevo.group.detail.talk;

import com.fenvonia.app.fendevo.newbapul.view.talk.record.ProfileTalkRecordRecyclerAdapter;

/**
 * The group's talk list: the rows of a user's talk record (post header, talks with their latest
 * comments, temporary and failed posts) over the group's talks; GroupDetailTalkFragment is its
 * OnProfileTalkRecordListener.
 */
public class GroupDetailTalkRecyclerAdapter extends ProfileTalkRecordRecyclerAdapter {

    public GroupDetailTalkRecyclerAdapter() {
        super();
    }
}
