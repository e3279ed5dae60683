/*
 * Wraps account calls on the FendevoCubeApi2 singleton (password login, registration, two
 * token-based logins, fetching a token and checking a user ID) and turns each asynchronous
 * response into exactly one callback on an OnFinishedListener. Every public method checks the
 * Context first: a null one reports failure with status 0 at once and sends no request. Otherwise
 * the response handler parses the JSON body. A parsed result with a non-zero id, or a non-empty
 * token, goes to the matching success callback, and anything else goes to the matching failure
 * callback with the HTTP status code. A null listener is allowed and simply receives nothing.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthInterActor {
	/**
	 * Each request ends in one success or one failure call; failure methods get the HTTP status,
	 * or 0 when no request was sent because the Context was null.
	 */
	public interface OnFinishedListener {
		void onUserLoginSuccess(PrivateUserProfileResult privateUserProfileResult);
		void onUserLoginFailure(int httpStatusCode);
		void onUserRegisterSuccess(PrivateUserProfileResult privateUserProfileResult);
		void onUserRegisterFailure(int httpStatusCode);
		void onUserNaverLoginSuccess(PrivateUserProfileResult privateUserProfileResult);
		void onUserNaverLoginFailure(int httpStatusCode);
		void onUserFacebookLoginSuccess(PrivateUserProfileResult privateUserProfileResult);
		void onUserFacebookLoginFailure(int httpStatusCode);
		void onV2TokenSuccess(TokenResult tokenResult);
		void onV2TokenFailure(int httpStatusCode);
		void onDoesIdExistSuccess(String userId, boolean doesIdExist);
		void onDoesIdExistFailure(int httpStatusCode);
	}

	private Logger logger = Logger.getInstance();

	/**
	 * Sends the user ID and password; only a body that parses into a profile with a non-zero id
	 * counts as success.
	 */
	@Deprecated
	public void login(final Context context, String userId, String userPassword, final OnFinishedListener listener) {
		if (context == null) {
			if (listener != null) {
				listener.onUserLoginFailure(0);
			}
		}
		else {
			FendevoCubeApi2.getInstance().Login(context, userId, userPassword, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("로그인 시도 성공");

					PrivateUserProfileResult result = PrivateUserProfileResult.FromJson(response);
					// An id of 0 counts as no user, so a 200 reply without a usable profile is
					// reported as onUserLoginFailure(200), carrying a success status code.
					if (result != null && result.getId() != 0) {
						if (listener != null) {
							listener.onUserLoginSuccess(result);
						}
					}
					else {
						if (listener != null) {
							listener.onUserLoginFailure(statusCode);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Headers headers, String responseString) {
					super.onFailure(statusCode, headers, responseString);
					logger.e("로그인 시도 실패 : " + statusCode);

					if (listener != null) {
						listener.onUserLoginFailure(statusCode);
					}
				}
			});
		}
	}

	/**
	 * Follows the login flow, passing the password confirmation and grade to the server unchanged;
	 * success again needs a profile with a non-zero id.
	 */
	public void register(Context context, String userId, String userPassword, String passwordConfirm, CubeEnums.GradeFlag grade, final OnFinishedListener listener) {
		if (context == null) {
			if (listener != null) {
				listener.onUserRegisterFailure(0);
			}
		}
		else {
			FendevoCubeApi2.getInstance().Register(context, userId, userPassword, passwordConfirm, grade, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("회원가입 성공");

					PrivateUserProfileResult result = PrivateUserProfileResult.FromJson(response);
					if (result != null && result.getId() != 0) {
						if (listener != null) {
							listener.onUserRegisterSuccess(result);
						}
					}
					else {
						if (listener != null) {
							listener.onUserRegisterFailure(statusCode);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Headers headers, String responseString) {
					super.onFailure(statusCode, headers, responseString);
					logger.e("회원가입 실패 : " + statusCode);

					if (listener != null) {
						listener.onUserRegisterFailure(statusCode);
					}
				}
			});
		}
	}

	/**
	 * Exchanges an access token, together with a locale, for a profile; result handling matches
	 * login, with outcomes reported through the naverLogin callbacks.
	 */
	public void naverLogin(Context context, String naverAccessToken, CubeEnums.FendevoLocale locale, final OnFinishedListener listener) {
		if (context == null) {
			if (listener != null) {
				listener.onUserNaverLoginFailure(0);
			}
		}
		else {
			FendevoCubeApi2.getInstance().NaverLogin(context, naverAccessToken, locale, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("네이버 로그인 시도 성공");

					PrivateUserProfileResult result = PrivateUserProfileResult.FromJson(response);
					if (result != null && result.getId() != 0) {
						if (listener != null) {
							listener.onUserNaverLoginSuccess(result);
						}
					}
					else {
						if (listener != null) {
							listener.onUserNaverLoginFailure(statusCode);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Headers headers, String responseString) {
					super.onFailure(statusCode, headers, responseString);
					logger.e("네이버 로그인 시도 실패 : " + statusCode);

					if (listener != null) {
						listener.onUserNaverLoginFailure(statusCode);
					}
				}
			});
		}
	}

	/**
	 * Sends an access token plus that account's user id and name; results reach the
	 * onUserFacebookLogin callbacks under the same non-zero-id rule.
	 */
	public void facebookLook(Context context, String fbAccessToken, String fbUserId, String fbUserName, final OnFinishedListener listener) {
		if (context == null) {
			if (listener != null) {
				listener.onUserFacebookLoginFailure(0);
			}
		}
		else {
			FendevoCubeApi2.getInstance().FacebookLogin(context, fbAccessToken, fbUserId, fbUserName, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("페이스북 로그인 시도 성공");

					PrivateUserProfileResult result = PrivateUserProfileResult.FromJson(response);
					if (result != null && result.getId() != 0) {
						if (listener != null) {
							listener.onUserFacebookLoginSuccess(result);
						}
					}
					else {
						if (listener != null) {
							listener.onUserFacebookLoginFailure(statusCode);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Headers headers, String responseString) {
					super.onFailure(statusCode, headers, responseString);
					logger.e("페이스북 로그인 시도 실패 : " + statusCode);

					if (listener != null) {
						listener.onUserFacebookLoginFailure(statusCode);
					}
				}
			});
		}
	}

	/**
	 * Needs nothing beyond the Context; a reply counts as success only when TokenResult parses and
	 * its token is neither null nor empty.
	 */
	public void getV2Token(Context context, final OnFinishedListener listener) {
		if (context == null) {
			if (listener != null) {
				listener.onV2TokenFailure(0);
			}
		}
		else {
			FendevoCubeApi2.getInstance().GetV2Token(context, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("v2 가져오기 성공!");

					// TokenResult.FromJson can throw JSONException; a malformed body is then
					// reported with the success status code, so a listener may see
					// onV2TokenFailure(200).
					try {
						TokenResult tokenInfo = TokenResult.FromJson(response);
						if (tokenInfo != null && !StringUtil.isNullorEmpty(tokenInfo.getToken())) {
							if (listener != null) {
								listener.onV2TokenSuccess(tokenInfo);
							}
						}
						else {
							if (listener != null) {
								listener.onV2TokenFailure(statusCode);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();

						if (listener != null) {
							listener.onV2TokenFailure(statusCode);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Headers headers, String responseString) {
					super.onFailure(statusCode, headers, responseString);
					logger.e("v2 가져오기 실패 : " + statusCode);

					if (listener != null) {
						listener.onV2TokenFailure(statusCode);
					}
				}
			});
		}
	}

	/**
	 * Uses a plain-text handler and never reads the body, so reaching onSuccess alone reports
	 * true; userId is passed back so the caller can match the answer to its request.
	 */
	public void doesIdExist(Context context, final String userId, final OnFinishedListener listener) {
		if (context == null) {
			if (listener != null) {
				listener.onDoesIdExistFailure(0);
			}
		}
		else {
			FendevoCubeApi2.getInstance().GetUserIdExist(context, userId, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, String responseString) {
					super.onSuccess(statusCode, headers, responseString);
					logger.d("ID 중복체크 성공");

					if (listener != null) {
						listener.onDoesIdExistSuccess(userId, true);
					}
				}

				@Override
				public void onFailure(int statusCode, Headers headers, String responseString) {
					super.onFailure(statusCode, headers, responseString);
					logger.e("ID 중복체크 실패 : " + statusCode);

					if (listener != null) {
						listener.onDoesIdExistFailure(statusCode);
					}
				}
			});
		}
	}
}
