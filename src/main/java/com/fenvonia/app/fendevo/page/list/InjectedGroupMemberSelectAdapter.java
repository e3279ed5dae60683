package com.fenvonia.app.fendevo.page.list;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.listener.GroupMemberListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.CubeGroupMemberListOutput;
import com.fenvonia.app.fendevo.view.item.UserSelectItemView;
import com.fenvonia.app.fendevo.view.item.UserSelectItemView_;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

/**
 * Member picker that hides managers and tracks checked users through the user's _isChecked flag.
 */
@EBean
public class InjectedGroupMemberSelectAdapter extends InjectedGroupMemberListAdapter {

    /**
     * These listeners hide the parent's listeners, which is why refresh, loadNext and search are
     * overridden to use them.
     */
    private MemberSelectListListener refreshListener = new MemberSelectListListener(true);
    private MemberSelectListListener loadMoreListener = new MemberSelectListListener(false);


    @Override
    public void refresh() {
        members.clear();
        notifyDataSetChanged();
        groupMemberList.refresh(refreshListener);
    }

    @Override
    public void loadNext() {
        groupMemberList.loadNext(loadMoreListener);
    }

    @Override
    public void search(String query) {
        members.clear();
        notifyDataSetChanged();
        groupMemberList.search(query, refreshListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        UserSelectItemView view;
        if (convertView == null) {
            view = UserSelectItemView_.build(context);
        } else {
            view = (UserSelectItemView) convertView;
        }
        view.setProfileViewListener(profileViewListener);
        // Only the user is bound. The call throws if getItem returns null for a position past the
        // end.
        view.bind(getItem(position).user, getItemViewType(position), options);
        return view;
    }

    public ArrayList<CubeGroupMember> getChecked() {
        ArrayList<CubeGroupMember> result = new ArrayList<CubeGroupMember>();
        for (CubeGroupMember m : members) {
            // The check state lives on the user objects, so it is lost when a refresh replaces the
            // rows.
            if (m.user._isChecked) {
                result.add(m);
            }
        }
        return result;
    }

    /**
     * Checks only the first matching user, and nothing is notified when the user is not in the
     * list.
     */
    public void setCheck(int userId, boolean check) {
        for (CubeGroupMember m : members) {
            if (m.user.getId() == userId) {
                m.user._isChecked = check;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void clearCheck() {
        for (CubeGroupMember m : members) {
            m.user._isChecked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * For each id, only the first matching row is removed. The list is notified once at the end,
     * even when nothing was removed.
     */
    public void remove(int[] users) {
        for (int userId : users) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).user.getId() == userId) {
                    members.remove(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearCheckExcept(int userId) {
        for (CubeGroupMember m : members) {
            if (m.user.getId() != userId) {
                m.user._isChecked = false;
            }
        }

        notifyDataSetChanged();
    }

    class MemberSelectListListener extends GroupMemberListApiListener {
        boolean clearFirst = false;

        public MemberSelectListListener(boolean clearFirst) {
            this.clearFirst = clearFirst;
        }

        @Override
        public void onSuccess(int statusCode, CubeGroupMemberListOutput output) {
            if (clearFirst) {
                members.clear();
            }
            for (int i = 0; i < output.groupMembers.size(); i++) {
                // Managers are left out, so they can never be picked.
                if (output.groupMembers.get(i).getMembership() != CubeEnums.GroupMembership.Manager) {
                    members.add(output.groupMembers.get(i));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // Unlike the parent, a failure never clears the list, not even on a 404.
            notifyDataSetChanged();
        }
    }
}
