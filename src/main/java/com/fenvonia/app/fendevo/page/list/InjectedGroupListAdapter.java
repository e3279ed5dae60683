/*
 * Backs a list of study groups with an in-memory `groups` list and delegates every network load to
 * the injected StudyGroupList bean. refresh and search pass a listener that empties `groups`
 * before adding the returned page. loadNext passes one that appends. updateItem reloads one group
 * and swaps it in place or drops it. Because these callbacks, remove, clear and setGroups all
 * change the same list that getCount, getItem and getView read, each change is followed by
 * notifyDataSetChanged. initOptions has to run after injection so that `options` is built before
 * the first getView.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.StudyGroupApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupListApiListener;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.StudyGroupList;
import com.fenvonia.app.fendevo.page.group.GroupSelectListener;
import com.fenvonia.app.fendevo.view.item.GroupItemView;
import com.fenvonia.app.fendevo.view.item.GroupItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedGroupListAdapter extends BaseAdapter {

    @RootContext
    Context context;
    @Bean(StudyGroupList.class)
    StudyGroupList studyGroupList;
    private int userId;
    /**
     * Backing list for all rows. setGroups assigns the caller's list by reference, so later clear
     * and add calls here change that same list object.
     */
    ArrayList<StudyGroupResult> groups = new ArrayList<StudyGroupResult>();
    /**
     * The two listeners are created once and reused for every request. They differ only in whether
     * a successful response replaces the rows or adds to them.
     */
    private GroupListListener refreshListener = new GroupListListener(true);
    private GroupListListener loadMoreListener = new GroupListListener(false);
    protected GroupSelectListener groupSelectListener;
    protected DisplayImageOptions options;


    /**
     * Builds image options that cache on disk but not in memory, honour EXIF orientation and scale
     * exactly. The generated subclass calls it after it sets the context and the bean.
     */
    @AfterInject
    void initOptions() {
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setGroups(ArrayList<StudyGroupResult> list) {
        this.groups = list;
    }

    public void refresh() {
        // The bean can throw IllegalArgumentException synchronously before any request is made.
        // That case becomes a short toast. Existing rows are not cleared here, so they stay
        // visible until the success callback replaces them.
        try {
            studyGroupList.refresh(refreshListener);
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadNext() {

        // Pages are appended through loadMoreListener. hasNext is not checked here.
        studyGroupList.loadNext(loadMoreListener);
    }

    public void search(String query) {
        // Rows are cleared and redrawn at once, so the list shows empty while the query runs.
        // Results then arrive through the replacing listener.
        groups.clear();
        notifyDataSetChanged();
        studyGroupList.search(query, refreshListener);
    }

    public void updateItem(int itemId) {
        // An id of 0 is treated as "no item" and is ignored without a request.
        if (itemId != 0) {
            studyGroupList.loadById(itemId, new ItemUpdateListener(itemId));
        }
    }

    public void remove(int groupId) {
        int index = -1;
        // Only the first row with a matching id is removed. If the id is not present, nothing
        // changes and no redraw happens.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).id == groupId) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            groups.remove(index);
            notifyDataSetChanged();
        }
    }

    public boolean setMember(boolean isMember) {
        return studyGroupList.setMember(isMember);
    }

    public void setCategory(CubeEnums.FendevoCategory category) {
        studyGroupList.setCategory(category);
    }

    public boolean hasNext() {
        // More pages exist only while the bean reports a non-empty next URL.
        return Text.isNotEmpty(studyGroupList.getNextUrl());
    }

    public String getQuery() {
        return studyGroupList.getQuery();
    }

    public String setQuery(String query) {
        return studyGroupList.setQuery(query);
    }

    public void setGroupSelectListener(GroupSelectListener groupSelectListener) {
        this.groupSelectListener = groupSelectListener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public StudyGroupResult getItem(int position) {
        // A position at or past the end yields null rather than throwing. A negative position
        // still throws from ArrayList.get.
        return position >= groups.size() ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GroupItemView view;
        if (convertView == null) {
            view = GroupItemView_.build(context);
        } else {
            // The cast assumes every recycled view was built by this adapter as a GroupItemView.
            view = (GroupItemView) convertView;
        }
        // The listener and the membership flag are set on every bind, because a recycled view may
        // still hold values from an earlier row.
        view.setGroupSelectListener(groupSelectListener);
        view.setMember(studyGroupList.getMember());
        view.bind(getItem(position), getItemViewType(position), options);
        return view;
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }


    /**
     * Turns StudyGroupList responses into changes to `groups`. clearFirst chooses between
     * replacing the rows (refresh and search) and appending them (next page).
     */
    class GroupListListener extends StudyGroupListApiListener {
        boolean clearFirst = false;

        public GroupListListener(boolean clearFirst) {
            this.clearFirst = clearFirst;
        }

        @Override
        public void onSuccess(int statusCode, StudyGroupListOutput output) {
            // Clearing happens only once data has arrived, so old rows stay on screen during the
            // request.
            if (clearFirst) {
                groups.clear();
            }
            groups.addAll(output.groups);
            notifyDataSetChanged();
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // Only a 404 on a replacing request empties the list. Any other failure, and any
            // failure while appending, keeps the current rows but still triggers a redraw.
            if (clearFirst && statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                groups.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the requested id, because the failure path receives no item to match against.
     */
    class ItemUpdateListener implements StudyGroupApiListener {
        int itemId = 0;

        public ItemUpdateListener(int id) {
            itemId = id;
        }

        @Override
        public void onSuccess(int statusCode, StudyGroupResult item) {
            // The row is matched by the returned group's id. A group that is not already listed is
            // not added.
            if (item != null) {
                int index = -1;
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).id == item.id) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    groups.set(index, item);
                    notifyDataSetChanged();
                }
            } else {
                // A null item is handled as a failure with the same status code, so a 404 with no
                // body still removes the row.
                onFailure(statusCode, "");
            }
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onFailure(int statusCode, String error) {
            // Only 404 removes the row. For example, if itemId is 42 and the server answers 404,
            // the first row with id 42 is dropped and any other status leaves the list as it is.
            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                int index = -1;
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).id == itemId) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    groups.remove(index);
                    notifyDataSetChanged();
                }
            }
        }
    }
}
