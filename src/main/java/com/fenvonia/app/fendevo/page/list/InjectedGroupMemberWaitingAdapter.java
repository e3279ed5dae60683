/*
 * Member list for entries waiting on an action. It reuses the parent's loading, paging and backing
 * list, but draws each row with GroupMemberWaitingItemView. Each row is wired to a
 * GroupMemberAction handler and the profile listener, and rows can be removed locally by userId.
 */
package com.fenvonia.app.fendevo.page.list;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.fendevo.page.group.GroupMemberAction;
import com.fenvonia.app.fendevo.view.item.GroupMemberWaitingItemView;
import com.fenvonia.app.fendevo.view.item.GroupMemberWaitingItemView_;

import org.androidannotations.annotations.EBean;

@EBean
public class InjectedGroupMemberWaitingAdapter extends InjectedGroupMemberListAdapter {

    private GroupMemberAction groupMemberAction;

    /**
     * The row is given the action handler and the profile listener. The parent's onUserListener is
     * not passed to these rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GroupMemberWaitingItemView view;
        if (convertView == null) {
            view = GroupMemberWaitingItemView_.build(context);
        } else {
            view = (GroupMemberWaitingItemView) convertView;
        }
        view.setGroupMemberAction(groupMemberAction);
        view.setProfileViewListener(profileViewListener);
        view.bind(getItem(position), getItemViewType(position), options);
        return view;
    }


    /**
     * Removes the first row whose userId matches. If there is no match, nothing changes and there
     * is no redraw.
     */
    public void remove(int userId) {
        int index = -1;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).userId == userId) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            members.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setGroupMemberAction(GroupMemberAction groupMemberAction) {
        this.groupMemberAction = groupMemberAction;
    }
}
