/*
 * Pages through the activity feed of one group. refresh clears the stored next-page link and asks
 * for the first page, and loadNext follows the stored link. Both pass the reply to
 * ActivityListHandler, which parses the JSON array into a GroupActivityListOutput, copies its
 * nextUrl back into this object and hands the output to the listener. setGroupId has to run before
 * refresh, because groupId starts at 0.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupActivityListApiListener;
import com.fenvonia.api.api.model.GroupActivityListOutput;
import com.fenvonia.api.api.model.GroupActivityResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONArray;
import org.json.JSONException;

@EBean
public class GroupActivityList implements GroupActivityListInterface {
	
	@App
	DefaultApplication app;
	
	@RootContext 
    Context context;
	
	private long groupId;
	
	/**
	 * Link to the following page. It is null after refresh, replaced after each successful reply,
	 * and read by loadNext.
	 */
	private String nextUrl;
	
	@Override
	public void refresh(GroupActivityListApiListener listener) {
		
		// Cleared before the request, so until the reply arrives a loadNext call finds no link and
		// gives its listener a 404.
		nextUrl = null;
		
		FendevoCubeApi2.getInstance().GetGroupActivityList(context, groupId, null, new ActivityListHandler(listener));
	}

	@Override
	public void loadNext(GroupActivityListApiListener listener) {
		// If the link is empty and there is a listener, the listener gets 404 with a null body and
		// no request is sent.
		if (Text.isEmpty(nextUrl) && null != listener)
			listener.onFailure(404, null);
		else
			FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl,
				new ActivityListHandler(listener));
	}
	
	/**
	 * Returns this so the call can be chained right after the instance is created.
	 */
	public GroupActivityList setGroupId(long groupId) {
		this.groupId = groupId;		
		return this;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String mNextUrl) {
		this.nextUrl = mNextUrl;
	}

	class ActivityListHandler extends JsonHttpResponseHandler {

		private final GroupActivityListApiListener listener;

		public ActivityListHandler(GroupActivityListApiListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(int statusCode, okhttp3.Headers headers,
				JSONArray response) {
			super.onSuccess(statusCode, headers, response);
			
			GroupActivityListOutput result = new GroupActivityListOutput();
			// An element that is not a JSON object is logged and skipped, so one bad entry does
			// not lose the rest of the page.
			for (int i = 0; i < response.length(); i++) {
				try {
					result.groupActivityResults.add(GroupActivityResult.FromJson(response
							.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Stored before the listener runs, so a loadNext called from inside onSuccess already
			// uses the new link.
			nextUrl = result.nextUrl;
			
			if (null != listener)
				listener.onSuccess(statusCode, result);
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
