/*
 * Lists a group's activity entries, paging them from groupActivityList into an ArrayList through
 * asynchronous callbacks. refresh and loadNext pass one of two GroupActivityListListener
 * instances, whose refreshing flag decides whether a successful page replaces or extends the
 * entries. An IllegalArgumentException from either call becomes a short error toast. getView
 * builds or reuses a GroupActivityItemView, gives it the profile and select listeners, and binds
 * the entry at that position.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupActivityListApiListener;
import com.fenvonia.api.api.model.GroupActivityListOutput;
import com.fenvonia.api.api.model.GroupActivityResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupActivityList;
import com.fenvonia.app.fendevo.page.group.GroupActivityItemView;
import com.fenvonia.app.fendevo.page.group.GroupActivityItemView_;
import com.fenvonia.app.fendevo.page.listener.GroupActivitySelectListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedGroupActivityAdapter extends BaseAdapter {

	@RootContext
	Context context;

	@App
	DefaultApplication application;

	private ArrayList<GroupActivityResult> items = new ArrayList<GroupActivityResult>();
	private GroupActivitySelectListener selectListener;
	private ProfileViewListener profileViewListener;

	/**
	 * The refresh listener clears the entries before adding a page; the load-more listener only
	 * appends.
	 */
	private GroupActivityListListener refreshListener = new GroupActivityListListener(
			true);
	private GroupActivityListListener loadMoreListener = new GroupActivityListListener(
			false);

	@Bean(GroupActivityList.class)
	GroupActivityList groupActivityList;

	public void refresh() {
		try {
			groupActivityList.refresh(this.refreshListener);
		} catch (IllegalArgumentException exception) {
			Toast.makeText(this.context, this.context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
		}
	}

	public void loadNext() {
		try {
			groupActivityList.loadNext(loadMoreListener);
		} catch (IllegalArgumentException exception) {
			Toast.makeText(this.context, this.context.getString(R.string.errorDataLoadingAndTryLater), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		GroupActivityItemView groupActivityItemView = null;

		if (convertView == null) {
			groupActivityItemView = GroupActivityItemView_.build(this.context);

		} else {
			// A recycled view is cast directly, so every view this list hands back must be a
			// GroupActivityItemView.
			groupActivityItemView = (GroupActivityItemView) convertView;
		}

		// Listeners are set on every bind, so recycled views pick up the current ones, including
		// null ones that have not been provided yet.
		groupActivityItemView.setProfileViewListener(this.profileViewListener);
		groupActivityItemView.setGroupActivitySelectListener(this.selectListener);

		groupActivityItemView.bind(getItem(position));

		return groupActivityItemView;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public GroupActivityResult getItem(int position) {
		// Returns null for a position at or past the end instead of throwing.
		return (position >= this.items.size()) ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * More pages exist while groupActivityList reports a non-empty next URL.
	 */
	public boolean hasNext() {
		return Text.isNotEmpty(groupActivityList.getNextUrl());
	}

	/**
	 * Returns this adapter so that a refresh call can follow directly.
	 */
	public InjectedGroupActivityAdapter setGroupId(long groupId) {
		this.groupActivityList.setGroupId(groupId);
		return this;
	}

	public void setProfileViewListener(ProfileViewListener profileViewListener) {
		this.profileViewListener = profileViewListener;
	}

	public void setGroupAcitivityViewListener(
			GroupActivitySelectListener activitySelectListener) {
		this.selectListener = activitySelectListener;
	}

	class GroupActivityListListener extends GroupActivityListApiListener {

		boolean refreshing = false;

		public GroupActivityListListener(boolean refreshing) {
			this.refreshing = refreshing;
		}

		@Override
		public void onLoading() {
		}

		@Override
		public void onSuccess(int statusCode, GroupActivityListOutput result) {
			if (this.refreshing) {
				items.clear();
			}

			items.addAll(result.groupActivityResults);
			notifyDataSetChanged();
		}

		@Override
		public void onFailure(int statusCode, String responseString) {
			// Only a 404 on refresh empties the list. Other failures keep the loaded entries but
			// still notify the view.
			if (refreshing) {
				if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
					items.clear();
				}
			}

			notifyDataSetChanged();
		}
	}
}
