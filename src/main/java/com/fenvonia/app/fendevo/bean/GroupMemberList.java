/*
 * Loads and pages the member list of one group, filtered by a query string and a membership state.
 * refresh and search ask for the first page using the stored groupId, query and membership.
 * loadNext follows the link saved by GroupMemberListHandler, which parses each reply into a
 * CubeGroupMemberListOutput. setGroupId must run first: while groupId is 0, refresh sends nothing.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.listener.GroupMemberListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMemberListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.GetGroupMemberHandler;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class GroupMemberList implements GroupMemberListInterface {

	@App
	DefaultApplication app;

	@RootContext
	Context context;

	String nextUrl;
	private String query = null;

	private int groupId;

	public String getNextUrl() {
		return nextUrl;
	}

	public String setQuery(String query) {
		this.query = query;
        return query;
	}

	public String getQuery() {
		return this.query;
	}

	public int setGroupId(int groupId) {
		this.groupId = groupId;
        return groupId;
	}

	public int getGroupId() {
		return this.groupId;
	}

	/**
	 * Defaults to None, so a refresh made without setGroupMembership sends None as the filter.
	 */
	private CubeEnums.GroupMembership membership = CubeEnums.GroupMembership.None;

	public CubeEnums.GroupMembership setGroupMembership(CubeEnums.GroupMembership membership) {
		this.membership = membership;
        return membership;
	}

	public CubeEnums.GroupMembership getGroupMembership() {
		return this.membership;
	}

	@Override
	public void refresh(GroupMemberListApiListener listener) {

		// groupId 0 means no group is set. The method then returns without calling the listener,
		// so a caller waiting for a reply gets none.
		if (groupId == 0)
			return;

		this.nextUrl = null;

		FendevoCubeApi2.getInstance().GetGroupMember(context,
				groupId, query, membership, new GroupMemberListHandler(listener));
	}

	@Override
	public void search(String query, GroupMemberListApiListener listener) {

		// Unlike refresh, search neither checks groupId nor clears nextUrl.
		setQuery(query);

		FendevoCubeApi2.getInstance().GetGroupMember(context,
				groupId, query, membership, new GroupMemberListHandler(listener));
	}

	@Override
	public void loadNext(GroupMemberListApiListener listener) {

		// If the link is empty and there is a listener, the listener gets 404 with a null body and
		// no request is sent.
		if (Text.isEmpty(nextUrl) && null != listener)
			listener.onFailure(404, null);
		else
			FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl,
					new GroupMemberListHandler(listener));
	}

	@Override
	public void loadById(int id, GroupMemberApiListener listener) {

		// Uses the stored groupId, so the member id is looked up in whichever group was set last.
		FendevoCubeApi2.getInstance().GetGroupMemberInfo(context,
				this.groupId, id, new GetGroupMemberHandler(listener));
	}

	class GroupMemberListHandler extends JsonHttpResponseHandler {

		private final GroupMemberListApiListener listener;

		public GroupMemberListHandler(GroupMemberListApiListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(int statusCode, okhttp3.Headers headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);

			CubeGroupMemberListOutput output = CubeGroupMemberListOutput
					.FromJson(response);

			// Stored before the listener runs, so a loadNext from inside onSuccess uses the new
			// link.
			nextUrl = output.nextUrl;

			if (null != listener)
				listener.onSuccess(statusCode, output);
		}

		@Override
		public void onFailure(int statusCode, okhttp3.Headers headers,
				String errorResponse) {
			super.onFailure(statusCode, headers, errorResponse);

			if (null != listener)
				listener.onFailure(statusCode, errorResponse);
		}
	}
}
