/*
 * Fetches one user's profile by numeric id through FendevoCubeApi2 and reports it to an
 * OnFinishedListener only when the profile is usable. A null Context fails at once with status 0.
 * Otherwise the JSON reply must parse, carry a non-zero id and be in the Normal user state.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class BapullerInterActor {
	public interface OnFinishedListener {
		void onBapullerSuccess(BapullerProfileResult bapullerProfileResult);
		void onBapullerFailure(int httpStatusCode);
	}

	private Logger logger = Logger.getInstance();

	public void getBapullerInfo(Context context, int userId, final OnFinishedListener listener) {
		if (context == null) {
			if (listener != null) {
				listener.onBapullerFailure(0);
			}
		}
		else {
			FendevoCubeApi2.getInstance().GetBapuller(context, userId, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("특정 유저의 바풀러 정보 가져오기 성공!");

					try {
						BapullerProfileResult bapuller = BapullerProfileResult.FromJson(response);
						if (bapuller != null && bapuller.getId() != 0) {
							// A profile that is found but not Normal is rejected with a synthetic
							// 401 instead of the real status, so callers can tell it apart from a
							// missing profile, which gets 400.
							if (bapuller.getUserState().equals(CubeEnums.UserState.Normal)) {
								if (listener != null) {
									listener.onBapullerSuccess(bapuller);
								}
							}
							else {
								if (listener != null){
									listener.onBapullerFailure(401);  // user is not in the normal state
								}
							}
						}
						else {
							if (listener != null) {
								listener.onBapullerFailure(400);  // no valid profile in the response
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();

						if (listener != null) {
							listener.onBapullerFailure(statusCode);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Headers headers, String responseString) {
					super.onFailure(statusCode, headers, responseString);
					logger.e("특정 유저의 바풀러 정보 가져오기 실패! " + statusCode);

					if (listener != null) {
						listener.onBapullerFailure(statusCode);
					}
				}
			});
		}
	}
}
