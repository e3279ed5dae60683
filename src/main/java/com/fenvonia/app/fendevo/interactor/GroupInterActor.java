/*
 * Sends group requests through FendevoCubeApi2 and turns each reply into one call on the caller's
 * OnFinishedListener. Each method hands the API an anonymous response handler. editGroupInfo does
 * this only when its model is non-null. The handler logs, checks the reply and picks the success
 * or failure callback. The handlers capture the method's final arguments, so ids such as groupId
 * come from the request, not from the reply. The only state is the Logger read by the handlers.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.GroupInputModel;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps group calls on FendevoCubeApi2 and reports every outcome to one OnFinishedListener; each
 * callback checks the listener for null, so passing none is allowed.
 */
public class GroupInterActor {
	/**
	 * Callback set shared by every group operation; each handler callback calls at most one of its
	 * methods, and nothing is called when the listener is null.
	 */
	public interface OnFinishedListener {
		/**
		 * 그룹 상세 정보 성공 및 실패
		 */
		void onGroupInfoSuccess(GroupResult result);
		/**
		 * code is the HTTP status; when a successful reply fails to parse it is that success
		 * status, so a failure can arrive with a 2xx code such as 200.
		 */
		void onGroupInfoFailure(int code);

		/**
		 * 그룹 수정 성공 및 실패
		 */
		void onGroupEditSuccess(GroupResult result);
		void onGroupEditFailure(int code);

		/**
		 * 그룹 가입 성공 및 실패
		 */
		void onGroupJoinSuccess(CubeGroupMember member);
		/**
		 * Overload called by joinGroupByShareCode with the whole group; joinGroup instead delivers
		 * the new CubeGroupMember through the other overload.
		 */
		void onGroupJoinSuccess(GroupResult group);
		void onGroupJoinFailure(int code);

		/**
		 * 그룹 삭제 성공 및 실패
		 */
		void onGroupDeleteSuccess(int groupId);
		void onGroupDeleteFailure(int code);

		/**
		 * 그룹 가입시도 취소 성공 및 실패
		 */
		void onGroupJoinCancelSuccess(int groupId);
		void onGroupJoinCancelFailure(int code);

		/**
		 * 그룹 생성 성공 및 실패
		 */
		void onGroupCreateSuccess(GroupResult group);
		void onGroupCreateFailure(int code);

		/**
		 * 그룹 내 바풀러 초대 성공 및 실패
		 */
		void onGroupInviteSuccess(int code);
		void onGroupInviteFailure(int code);
	}

	/**
	 * Obtained once in the constructor and used by the handlers for their success and failure log
	 * lines.
	 */
	private Logger logger;
	public GroupInterActor() {
		logger = Logger.getInstance();
	}

	/**
	 * 해당 그룹 정보 가져오기
	 *
	 * @param groupId
	 * @param listener
	 */
	public void getGroupInfo(final Context context, final int groupId, final OnFinishedListener listener) {
		FendevoCubeApi2.getInstance().GetGroup(context, groupId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				logger.d("해당 그룹 정보 가져오기 성공!");
				try {
					// If FromJson returns null or throws, onGroupInfoFailure is called with the
					// success status code instead of onGroupInfoSuccess.
					GroupResult result = GroupResult.FromJson(response);
					if(result != null) {
						if (listener != null) { listener.onGroupInfoSuccess(result); }
					} else {
						if (listener != null) { listener.onGroupInfoFailure(statusCode); }
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) { listener.onGroupInfoFailure(statusCode); }
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String response) {
				super.onFailure(statusCode, headers, response);
				logger.e("해당 그룹 정보 가져오기 실패! " + statusCode);
				if (listener != null) { listener.onGroupInfoFailure(statusCode); }
			}
		});
	}

	/**
	 * 해당 그룹 정보 수정
	 *
	 * @param groupId
	 * @param model
	 * @param listener
	 */
	public void editGroupInfo(final Context context, final int groupId, GroupInputModel model, final OnFinishedListener listener) {
		// With a null model no request is sent and no listener method is ever called, so the
		// caller gets no callback at all.
		if (model != null) {
			// The caller's model is changed in place before sending: a null title becomes empty,
			// is trimmed, then every platform line separator (\n on Android) is removed, e.g. "
			// Team\nOne " becomes "Team\nOne" and then "TeamOne".
			if (model.title == null) model.title = "";
			model.title = model.title.trim();
			model.title = model.title.replace(System.getProperty("line.separator"), "");
			FendevoCubeApi2.getInstance().EditGroupInfo(context, groupId, model, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("해당 그룹 정보 수정하기 성공!");
					try {
						// Same rule as getGroupInfo: a null or throwing parse is reported as
						// onGroupEditFailure.
						GroupResult result = GroupResult.FromJson(response);
						if (result != null) {
							if (listener != null) { listener.onGroupEditSuccess(result); }
						} else {
							if (listener != null) { listener.onGroupEditFailure(statusCode); }
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (listener != null) { listener.onGroupEditFailure(statusCode); }
					}
				}


				@Override
				public void onFailure(int statusCode, Headers headers, String response) {
					super.onFailure(statusCode, headers, response);
					logger.e("해당 그룹 정보 수정하기 실패 ! : " + statusCode);
					if (listener != null) { listener.onGroupEditFailure(statusCode); }
				}
			});
		}
	}


	/**
	 * 해당 그룹에 가입하기
	 *
	 * @param groupId
	 * @param listener
	 */
	public void joinGroup(final Context context, final int groupId, final OnFinishedListener listener) {
		FendevoCubeApi2.getInstance().PostGroupJoin(context, groupId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				logger.d("해당 그룹 가입하기 성공!");
				// Only JSONException is caught here, leaving member null; success also needs a
				// non-zero userId, so a parsed member with userId 0 is reported as
				// onGroupJoinFailure.
				CubeGroupMember member = null;
				try {
					member = CubeGroupMember.FromJson(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(listener != null) {
					if (member != null && member.userId != 0) {
						listener.onGroupJoinSuccess(member);
					} else {
						listener.onGroupJoinFailure(statusCode);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String response) {
				super.onFailure(statusCode, headers, response);
				logger.e("해당 그룹 가입하기 실패 ! : " + statusCode);
				if(listener != null) {
					listener.onGroupJoinFailure(statusCode);
				}
			}
		});
	}

	/**
	 * 해당 그룹  코드로 가입하기
	 *
	 * @param shareId
	 * @param shareCode
	 * @param listener
	 */
	public void joinGroupByShareCode(final Context context, final int shareId, final String shareCode, final OnFinishedListener listener) {
		// Unlike joinGroup, the reply is parsed as a GroupResult and success goes to the
		// GroupResult overload of onGroupJoinSuccess; neither path writes a log line.
		FendevoCubeApi2.getInstance().PostShareConfirm(context, shareId, shareCode, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					GroupResult result = GroupResult.FromJson(response);
					if (result != null) {
						if (listener != null) { listener.onGroupJoinSuccess(result); }
					} else {
						if (listener != null) { listener.onGroupJoinFailure(statusCode); }
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) { listener.onGroupJoinFailure(statusCode); }
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String response) {
				super.onFailure(statusCode, headers, response);
				if(listener != null) {
					listener.onGroupJoinFailure(statusCode);
				}
			}
		});
	}


	/**
	 * 해당 그룹 삭제하기.
	 *
	 * @param groupId
	 * @param listener
	 */
	public void deleteGroup(final Context context, final int groupId, final OnFinishedListener listener) {
		FendevoCubeApi2.getInstance().DeleteGroup(context, groupId, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				logger.d("해당 그룹 삭제 성공!");
				try {
					// The outcome follows the boolean Success field of the body, not the status
					// code. A missing or non-boolean field throws JSONException and becomes
					// onGroupDeleteFailure. On success the groupId passed in is reported.
					if(response.getBoolean("Success")) {
						if(listener != null) {
							listener.onGroupDeleteSuccess(groupId);
						}
					} else {
						if(listener != null) {
							listener.onGroupDeleteFailure(statusCode);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(listener != null) {
						listener.onGroupDeleteFailure(statusCode);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String response) {
				super.onFailure(statusCode, headers, response);
				logger.e("해당 그룹 삭제 실패 ! : " + statusCode);
				if(listener != null) {
					listener.onGroupDeleteFailure(statusCode);
				}
			}
		});
	}

	/**
	 * 해당 그룹 가입 시도 취소하기.
	 *
	 * @param groupId
	 * @param userId
	 * @param listener
	 */
	public void cancelGroupJoin(final Context context, final int groupId, final int userId, final OnFinishedListener listener) {
		// The plain AsyncHttpResponseHandler does not parse the body. Any call to onSuccess counts
		// as a cancelled join and reports the requested groupId.
		FendevoCubeApi2.getInstance().DeleteGroupMember(context, groupId, userId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, String response) {
				super.onSuccess(statusCode, headers, response);
				logger.d("해당 그룹 가입시도 취소 성공!");
				if(listener != null) {
					listener.onGroupJoinCancelSuccess(groupId);
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String response) {
				super.onFailure(statusCode, headers, response);
				logger.e("해당 그룹 가입시도 취소 실패 ! : " + statusCode);
				if(listener != null) {
					listener.onGroupJoinCancelFailure(statusCode);
				}
			}
		});
	}

	/**
	 * 그룹생성
	 *
	 * @param model
	 * @param listener
	 */
	public void createGroup(final Context context, GroupResult model, final OnFinishedListener listener) {
		// model is read without a null check, so callers must pass a non-null model; its title is
		// normalized in place the same way as in editGroupInfo.
		if (model.title == null) model.title = "";
		model.title = model.title.trim();
		model.title = model.title.replace(System.getProperty("line.separator"), "");
		FendevoCubeApi2.getInstance().CreateGroup(context, model, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				logger.d("그룹 생성 성공!");
				// Any exception from FromJson leaves result null, which is reported as
				// onGroupCreateFailure with the success status.
				GroupResult result = null;
				try {
					result = GroupResult.FromJson(response);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (listener != null) {
					if (result != null) {
						listener.onGroupCreateSuccess(result);
					} else {
						listener.onGroupCreateFailure(statusCode);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String response) {
				super.onFailure(statusCode, headers, response);
				logger.e("그룹 생성 실패! : " + statusCode);
				if (listener != null) { listener.onGroupCreateFailure(statusCode); }
			}
		});
	}

	/**
	 * 그룹 내 바풀러 초대
	 *
	 * @param groupId
	 * @param userIds
	 * @param listener
	 */
	public void inviteGroup(final Context context, final int groupId, final int[] userIds, final OnFinishedListener listener) {
		// The body is ignored; on success the HTTP status code itself is passed to
		// onGroupInviteSuccess.
		FendevoCubeApi2.getInstance().PostGroupInvite(context, groupId, userIds, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, String response) {
				super.onSuccess(statusCode, headers, response);
				logger.d("그룹에 바풀러들 초대 성공!");
				if(listener != null) {
					listener.onGroupInviteSuccess(statusCode);
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String response) {
				super.onFailure(statusCode, headers, response);
				logger.e("그룹에 바풀러들 초대 실패! : " + statusCode);
				if(listener != null) {
					listener.onGroupInviteFailure(statusCode);
				}
			}
		});
	}

}
