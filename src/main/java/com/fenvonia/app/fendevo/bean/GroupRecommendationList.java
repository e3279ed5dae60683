/*
 * Fetches recommended groups for a category and pages through them. refresh clears the link and
 * sends queryInput, and loadNext follows nextUrl. GroupRecommendationListHandler turns the JSON
 * array into a list of GroupRecommendationResult and passes it to the listener. The handler never
 * writes nextUrl, so paging only works after setNextUrl is called from outside.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupRecommendationListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupRecommendationQueryInput;
import com.fenvonia.api.api.model.GroupRecommendationResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import java.util.ArrayList;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONArray;
import org.json.JSONException;

@EBean
public class GroupRecommendationList implements GroupRecommendationListInterface {
	
	@App
	DefaultApplication app;
	
	@RootContext 
    Context context;
		
	private String nextUrl;
	
	/**
	 * Request filter, created together with the object; setCategory fills in its category.
	 */
	GroupRecommendationQueryInput queryInput = new GroupRecommendationQueryInput();
	
	@Override
	public void refresh(GroupRecommendationListApiListener listener) {
		
		nextUrl = null;
				
		// Sends queryInput as it currently is, so setCategory must run before this call to take
		// effect.
		FendevoCubeApi2.getInstance().GetGroupRecommendationList(context, queryInput,
				new GroupRecommendationListHandler(listener));
	}

	@Override
	public void loadNext(GroupRecommendationListApiListener listener) {

		// If the link is empty and there is a listener, the listener gets 404 with a null body and
		// no request is sent.
		if (Text.isEmpty(nextUrl) && null != listener)
			listener.onFailure(404, null);
		else
			FendevoCubeApi2.getInstance().GetNextPage(context, nextUrl,
				new GroupRecommendationListHandler(listener));
	}
	
	/**
	 * A null queryInput is recreated first, and a null category is stored as None. Returns this
	 * for chaining.
	 */
	public GroupRecommendationList setCategory(CubeEnums.FendevoCategory category) {		
		if( null == queryInput )
			queryInput = new GroupRecommendationQueryInput();
		
		if( null == category )
			category = CubeEnums.FendevoCategory.None;
		
		queryInput.category = category;
        return this;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String mNextUrl) {
		this.nextUrl = mNextUrl;
	}
	
	/**
	 * True when a next-page link is set, meaning loadNext would send a request instead of
	 * reporting 404.
	 */
	public boolean hasNext() {
		return Text.isNotEmpty(getNextUrl());
	}

	class GroupRecommendationListHandler extends JsonHttpResponseHandler {

		private final GroupRecommendationListApiListener listener;

		public GroupRecommendationListHandler(GroupRecommendationListApiListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(int statusCode, okhttp3.Headers headers,
				JSONArray response) {
			super.onSuccess(statusCode, headers, response);
			
			ArrayList<GroupRecommendationResult> result = new ArrayList<GroupRecommendationResult>();
			
			if( 0 == response.length() ) {
				
				if (null != listener)
					listener.onFailure(404, response.toString());
			}
			
			// Elements that fail to parse are logged and left out of the list, so the list can be
			// shorter than the array.
			for (int i = 0; i < response.length(); i++) {
				try {
					result.add(GroupRecommendationResult.FromJson(response
							.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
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
