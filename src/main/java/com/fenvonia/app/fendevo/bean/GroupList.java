/*
 * Loads the group list, filtered by a query, a membership flag, a category and the logged-in
 * user's locale, and pages through it. refresh and search send the first-page request, and
 * loadNext follows the saved link. GroupListHandler parses each reply into a CubeGroupListOutput,
 * stores its nextUrl and passes the output on. The filters are read when the request is sent, so
 * the setters must run before refresh or search.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.listener.GroupListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.handler.GetGroupHandler;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class GroupList implements GroupListInterface {

	@RootContext
	Context context;

	/**
	 * Next-page link from the most recent reply, read by loadNext.
	 */
	String nextUrl;
	private String query = null;
	private boolean member;
	private CubeEnums.FendevoCategory category;

	public String getNextUrl() {
		return nextUrl;
	}

	/**
	 * Like the other setters here, this returns the value passed in, not this.
	 */
	public boolean setMember(boolean member) {
		this.member = member;
        return member;
	}

	public boolean getMember() {
		return this.member;
	}

	public CubeEnums.FendevoCategory setCategory(CubeEnums.FendevoCategory category) {
		this.category = category;
        return category;
	}

	public CubeEnums.FendevoCategory getCategory() {
		return this.category;
	}

	public String setQuery(String query) {
		this.query = query;
        return query;
	}

	public String getQuery() {
		return this.query;
	}

    @Override
	public void refresh(GroupListApiListener listener) {

		// Cleared before the request, so with a listener loadNext reports 404 until the first page
		// arrives.
		this.nextUrl = null;

		FendevoCubeApi2.getInstance()
				.GetGroupList(context, query, member,
						SimpleAccountInfo.getInstance(context).getLoginUser()
								.getLocale(),
						category, new GroupListHandler(listener));
	}

    @Override
	public void search(String query, GroupListApiListener listener) {

		// The query is kept for later refreshes, but nextUrl is not cleared, so a loadNext before
		// the reply arrives still follows the previous link.
		setQuery(query);

		FendevoCubeApi2.getInstance()
				.GetGroupList(context, query, member,
						SimpleAccountInfo.getInstance(context).getLoginUser()
								.getLocale(),
						category, new GroupListHandler(listener));
	}

    @Override
    public void loadNext(GroupListApiListener listener) {
		// If the link is empty and there is a listener, the listener gets 404 with a null body and
		// no request is sent.
		if (Text.isEmpty(nextUrl) && null != listener)
			listener.onFailure(404, null);
		else
			FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl,
					new GroupListHandler(listener));
	}

	@Override
	public void loadById(int id, GroupApiListener listener) {
		FendevoCubeApi2.getInstance().GetGroup(context, id, new GetGroupHandler(listener));
	}

	class GroupListHandler extends JsonHttpResponseHandler {

		private final GroupListApiListener listener;

		public GroupListHandler(GroupListApiListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(int statusCode, okhttp3.Headers headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);

			CubeGroupListOutput output = CubeGroupListOutput.FromJson(response);

			// Stored before the listener runs, so the listener can call loadNext straight away.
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
