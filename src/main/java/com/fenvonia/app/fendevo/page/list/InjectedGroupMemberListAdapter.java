/*
 * Backs a list of one group's members with an in-memory `members` list, loaded through the
 * injected GroupMemberList bean. Rows are identified by userId. Group id, membership filter and
 * query are stored in the bean, and this adapter passes them through. refresh and search clear the
 * rows at once and then load through a replacing listener. loadNext appends pages. updateItem
 * reloads one member and replaces or removes its row. Image options come from a field initializer,
 * so no after-injection step is needed.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.listener.GroupMemberListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.CubeGroupMemberListOutput;
import com.fenvonia.app.fendevo.bean.GroupMemberList;
import com.fenvonia.app.fendevo.page.listener.OnUserListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.view.item.GroupMemberItemView;
import com.fenvonia.app.fendevo.view.item.GroupMemberItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedGroupMemberListAdapter
        extends BaseAdapter {
    @RootContext
    Context context;
    @Bean(GroupMemberList.class)
    protected GroupMemberList groupMemberList;
    /**
     * Rows shown by the list. Both the public methods and the load callbacks change it and then
     * redraw.
     */
    ArrayList<CubeGroupMember> members = new ArrayList<>();
    /**
     * Created once and reused. The refresh listener replaces the rows and the load-more listener
     * appends to them.
     */
    private MemberListListener refreshListener = new MemberListListener(true);
    private MemberListListener loadMoreListener = new MemberListListener(false);
    /**
     * Built during construction, so options are available even though no after-injection hook
     * runs.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    protected ProfileViewListener profileViewListener;
    private OnUserListener onUserListener;

    public void refresh() {
        // Rows are cleared before the request, so stale members disappear at once. No exception
        // from the bean is caught here.
        members.clear();
        notifyDataSetChanged();
        groupMemberList.refresh(refreshListener);
    }

    public void loadNext() {
        groupMemberList.loadNext(loadMoreListener);
    }

    public void search(String query) {
        members.clear();
        notifyDataSetChanged();
        // Results arrive through the replacing listener, which clears the list a second time
        // before adding.
        groupMemberList.search(query, refreshListener);
    }

    public void updateItem(int itemId) {
        // itemId is compared with userId in the callbacks, so it identifies a user, not a row
        // position. A value of 0 is ignored.
        if (itemId != 0) {
            groupMemberList.loadById(itemId, new GroupMemberApiListener() {
                @Override
                public void onSuccess(int statusCode, CubeGroupMember item) {
                    if (item != null) {
                        int index = -1;
                        for (int i = 0; i < members.size(); i++) {
                            // Matched by the returned member's userId. A member not already listed
                            // is not added.
                            if (members.get(i).userId == item.userId) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            members.set(index, item);
                            notifyDataSetChanged();
                        }
                    } else {
                        // A null item is treated as a failure with the same status, so a 404
                        // removes the row.
                        onFailure(statusCode, "");
                    }
                }

                @Override
                public void onLoading() {
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    // Only 404 removes a row, found through the captured itemId. Any other status
                    // leaves the list unchanged.
                    if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        int index = -1;
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).userId == itemId) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            members.remove(index);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    public boolean hasNext() {
        return Text.isNotEmpty(groupMemberList.getNextUrl());
    }

    public String getQuery() {
        return groupMemberList.getQuery();
    }

    public String setQuery(String query) {
        // A null query becomes empty and surrounding whitespace is trimmed before the bean stores
        // it, so "  ann " is stored as "ann". The bean's return value is passed back.
        if (query == null) {
            query = "";
        }
        return groupMemberList.setQuery(query.trim());
    }

    public int setGroupId(int groupId) {
        // This only passes the value to the bean and returns its result. It does not reload, so
        // callers need refresh to see the new group's members.
        return groupMemberList.setGroupId(groupId);
    }

    public int getGroupId() {
        return groupMemberList.getGroupId();
    }

    public CubeEnums.GroupMembership setGroupMembership(CubeEnums.GroupMembership membership) {
        return groupMemberList.setGroupMembership(membership);
    }

    public CubeEnums.GroupMembership getGroupMembership() {
        return groupMemberList.getGroupMembership();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public CubeGroupMember getItem(int position) {
        // A position past the end gives null instead of throwing.
        return position >= members.size() ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GroupMemberItemView view;
        if (convertView == null) {
            view = GroupMemberItemView_.build(context);
        } else {
            view = (GroupMemberItemView) convertView;
        }
        // Both listeners are set on each bind, because recycled views may carry listeners from an
        // earlier row.
        view.setOnUserListener(onUserListener);
        view.setProfileViewListener(profileViewListener);
        view.bind(getItem(position), getItemViewType(position), options);
        return view;
    }

    public void clear() {
        members.clear();
        notifyDataSetChanged();
    }

    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }

    public void setOnUserListener(OnUserListener onUserListener) {
        this.onUserListener = onUserListener;
    }

    /**
     * Applies a member-list response to `members`, either replacing the rows (clearFirst) or
     * appending them.
     */
    class MemberListListener extends GroupMemberListApiListener {
        boolean clearFirst = false;

        public MemberListListener(boolean clearFirst) {
            this.clearFirst = clearFirst;
        }

        @Override
        public void onSuccess(int statusCode, CubeGroupMemberListOutput output) {
            if (clearFirst) {
                members.clear();
            }

            // Members are copied in server order. output.groupMembers is read without a null
            // check.
            for (int i = 0; i < output.groupMembers.size(); i++) {
                members.add(output.groupMembers.get(i));
            }

            notifyDataSetChanged();
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // A 404 on a replacing request empties the list. Any other failure keeps the rows, and
            // every failure still redraws.
            if (clearFirst && statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                members.clear();
            }
            notifyDataSetChanged();
        }
    }
}
