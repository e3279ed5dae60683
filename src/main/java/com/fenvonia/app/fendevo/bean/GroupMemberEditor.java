/*
 * Sends changes to the members of a group: accepting a user, removing several members and handing
 * over the manager role. accept and delegateManager reply through GetGroupMemberHandler, and
 * delete uses an inline handler that reads a numeric "Success" field. Apart from the context and
 * application, no state is kept.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.GetGroupMemberHandler;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class GroupMemberEditor {

	@App
	DefaultApplication app;

	@RootContext
	Context context;

    public void accept(int groupId, int userId, GroupMemberApiListener listener) {
        FendevoCubeApi2.getInstance().PostGroupMember(context,
                groupId,
                userId,
                new GetGroupMemberHandler(listener));
    }

	/**
	 * onSuccess receives groupId, not the members that were removed.
	 */
	public void delete(final int groupId,
			int[] form,
            final DeleteApiListener listener
            ) {

		FendevoCubeApi2.getInstance().PostGroupMembersToDelete(context,
				groupId, form, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, okhttp3.Headers headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						try {
							// "Success" is read as a number. A value of 2 counts as success; 0 or
							// a negative value is a failure reported with the body text. A missing
							// or non-numeric field goes to the catch block.
							if (response.getInt("Success") > 0) {
								if (null != listener)
									listener.onSuccess(groupId);
							} else {
								if (null != listener)
									listener.onFailure(statusCode, response.toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();

							if (null != listener)
								listener.onFailure(statusCode, e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, okhttp3.Headers headers,
							String errorResponse) {
						super.onFailure(statusCode, headers, errorResponse);

						if (null != listener)
							listener.onFailure(statusCode, errorResponse);
					}

				});

	}

	/**
	 * toUserId becomes the new manager, and the reply is parsed as a member record.
	 */
	public void delegateManager(int groupId, int toUserId,
			GroupMemberApiListener listener) {
		FendevoCubeApi2.getInstance().DelegateGroupManager(context,
				groupId, toUserId, new GetGroupMemberHandler(listener));
	}
}
