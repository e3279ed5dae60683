/*
 * Sends operations on a single group to the server: read, edit, create, join, leave, delete and
 * invite. Each method makes one FendevoCubeApi2 request and answers through the listener it is
 * given, using either a shared handler (GetGroupHandler, GetGroupMemberHandler,
 * DeleteIntegerIdHandler) or an inline one. The object holds no state besides its context, so
 * calls do not depend on each other.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.listener.GroupInviteApiListener;
import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.model.GroupInputModel;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.handler.DeleteIntegerIdHandler;
import com.fenvonia.app.fendevo.bean.handler.GetGroupHandler;
import com.fenvonia.app.fendevo.bean.handler.GetGroupMemberHandler;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class GroupEditor {

	@RootContext
	Context context;

	public void get(int groupId, GroupApiListener listener) {
		FendevoCubeApi2.getInstance().GetGroup(context,
				groupId,
				new GetGroupHandler(listener));
	}

	/**
	 * Changes the title of the passed model in place before sending it, so the caller sees the
	 * cleaned title afterwards.
	 */
	public void edit(int groupId, GroupInputModel group, GroupApiListener listener) {

		// A null title becomes empty so the trim below cannot throw.
		if (group.title == null)
			group.title = "";

		// Remove leading and trailing whitespace, carriage returns and newline characters
		group.title = group.title.trim();
		// trim only affects the ends; this removes the platform line separator anywhere in the
		// title, so "Book\nClub" becomes "BookClub" when the separator is "\n".
		group.title = group.title.replace(System.getProperty("line.separator"), "");
		
		FendevoCubeApi2.getInstance().EditGroupInfo(context, groupId, group,
				new GetGroupHandler(listener));
	}

	public void join(int groupId,
			GroupMemberApiListener listener) {
		FendevoCubeApi2.getInstance().PostGroupJoin(context,
				groupId, new GetGroupMemberHandler(listener));
	}

	public void joinByShareCode(int shareId, String shareCode,
			GroupApiListener listener) {
		FendevoCubeApi2.getInstance().PostShareConfirm(context,
				shareId, shareCode, new GetGroupHandler(listener));
	}

	/**
	 * Success is decided by the "Success" flag in the JSON body, not by the status code alone: a
	 * 200 reply with "Success": false still goes to onFailure with the body text.
	 */
	public void delete(final int groupId,
			final DeleteApiListener listener) {

		FendevoCubeApi2.getInstance().DeleteGroup(context,
				groupId, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, okhttp3.Headers headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						try {
							if (response.getBoolean("Success")) {
								if (listener != null)
									listener.onSuccess(groupId);
							} else {
								if (listener != null)
									listener.onFailure(statusCode, response.toString());
							}
						} catch (JSONException e) {
							// A body that has no boolean "Success" field ends up here and is
							// reported as a failure with the exception message.
							e.printStackTrace();

							if (listener != null)
								listener.onFailure(statusCode, e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, okhttp3.Headers headers,
							String response) {
						super.onFailure(statusCode, headers, response);

						if (listener != null)
							listener.onFailure(statusCode, response);

					}
				});

	}

	/**
	 * Removes the logged-in user from the group. The user id comes from SimpleAccountInfo, so
	 * someone must be logged in before this is called.
	 */
	public void cancelJoin(int groupId, DeleteApiListener listener) {
		FendevoCubeApi2.getInstance().DeleteGroupMember(context,
				groupId, SimpleAccountInfo.getInstance(context).getLoginUser().getId(),
				new DeleteIntegerIdHandler(groupId, listener));		
	}
	
	/**
	 * Applies the same title cleanup as edit, then creates the group; the reply is parsed as a
	 * single group, as it is for get and edit.
	 */
	public void create(GroupResult group, GroupApiListener listener) {

		// 모임만들기
		// Input : GroupResult

		if (group.title == null)
			group.title = "";

		// Remove leading and trailing whitespace, carriage returns and
		// newline characters
		group.title = group.title.trim();
		group.title = group.title.replace(System.getProperty("line.separator"), "");
		
		FendevoCubeApi2.getInstance().CreateGroup(context, group, new GetGroupHandler(listener));
	}

	/**
	 * The body of a successful reply is ignored; the listener receives only the status code.
	 */
	public void invite(int groupId, int[] form, GroupInviteApiListener listener) {

		FendevoCubeApi2.getInstance().PostGroupInvite(context, groupId, form,
				new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, okhttp3.Headers headers,
							String response) {
						super.onSuccess(statusCode, headers, response);

						if (null != listener)
							listener.onSuccess(statusCode);
					}

					@Override
					public void onFailure(int statusCode, okhttp3.Headers headers,
							String response) {
						super.onFailure(statusCode, headers, response);
						
						if (null != listener)
							listener.onFailure(statusCode, response);
					}					
				});
	}
}
