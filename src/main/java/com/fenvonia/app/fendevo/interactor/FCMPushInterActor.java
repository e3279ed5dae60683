/*
 * Obtains a push token on a background task, sends it to the server through FendevoCubeApi2 and
 * caches it in default SharedPreferences together with the app version code. getPushToken first
 * removes any cached token and then checks Google Play services; if they are missing,
 * onGooglePlayServiceIssue is the only callback. If they are present, a cached token saved under
 * the current version code skips the fetch. Otherwise the token is fetched, sent and stored, in
 * that order. Server replies are only logged.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

public class FCMPushInterActor {
	public interface OnFinishedListener {
		void onGooglePlayServiceIssue();
	}

	private Logger logger = Logger.getInstance();
	/**
	 * Filled lazily by sendRegistrationToServer and reused after that; the other helpers read the
	 * preferences fresh on each call.
	 */
	private SharedPreferences preferences;

	public void getPushToken(final Context context, final OnFinishedListener listener) {
		// Removes the cached registration_id before the lookup below reads it.
		clearRegistrationId(context);

		if (checkPlayServices(context)) {
			String id = getRegistrationId(context);
			if (StringUtil.isNullorEmpty(id)) {
				new AsyncTask() {
					@Override
					protected Object doInBackground(Object[] objects) {
						return fetchAndStoreToken((Void[])objects);
					}

					protected String fetchAndStoreToken(Void... params) {
						String result = "";
						try {
							// Runs on the AsyncTask's worker thread; any exception from fetching,
							// sending or storing is caught and becomes the returned error string,
							// and if sending throws, storing is skipped.
							String token = FirebaseInstanceId.getInstance().getToken();
							sendRegistrationToServer(context, token);
							storeRegistrationId(context, token);
						} catch (Exception e) {
							result = "Error :" + e.getMessage();
						}

						return result;
					}
				}.execute(new Void[0]);
			}
			else {
				logger.i("FCM Reg id exists!");
			}
		}
		else {
			logger.i("No valid Google Play Services APK found.");
			if (listener != null) {
				listener.onGooglePlayServiceIssue();
			}
		}
	}

	private void sendRegistrationToServer(Context context, String token) {
		// A null or empty token is not sent; the "push" flag, which defaults to true, lets a
		// stored setting suppress the upload.
		if (!StringUtil.isNullorEmpty(token)) {
			if (preferences == null) {
				preferences = getPreferences(context);
			}

			if (preferences.getBoolean("push", true)) {
				FendevoCubeApi2.getInstance().RegisterToken(context, token, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Headers headers, String responseString) {
						super.onSuccess(statusCode, headers, responseString);
						logger.d("FCM 토큰 서버 전송 성공!");
					}

					@Override
					public void onFailure(int statusCode, Headers headers, String responseString) {
						super.onFailure(statusCode, headers, responseString);
						logger.e("FCM 토큰 서버 전송 실패! : " + statusCode);
					}
				});
			}
		}
	}

	private SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * A failed lookup of the app's own package becomes an unchecked RuntimeException, which
	 * reaches every caller, including getPushToken.
	 */
	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private boolean checkPlayServices(Context context) {
		boolean result = true;
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int resultCode = googleAPI.isGooglePlayServicesAvailable(context);
		// Any code other than SUCCESS makes this return false, whether the user can resolve it or
		// not; the resolvable check only decides whether to log.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (!googleAPI.isUserResolvableError(resultCode)) {
				logger.i("This device is not Play Service supported.");
			}

			result = false;
		}

		return result;
	}

	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getPreferences(context);
		String registrationId = prefs.getString("registration_id", "");
		if ("".equals(registrationId)) {
			logger.i("Registration not found.");
			return "";
		}

		// An ID stored under another app version is not reused
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		// Example: a token stored under version code 12 and read by an app at 13 returns "", which
		// leads to a fresh fetch; the App_DisableOwlCamera entry is also dropped on such a change.
		if (registeredVersion != currentVersion) {
			logger.i("App version changed.");
			prefs.edit().remove("App_DisableOwlCamera").apply();
			return "";
		}

		return registrationId;
	}

	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getPreferences(context);
		int appVersion = getAppVersion(context);
		logger.i("Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		editor.apply();
	}

	private void clearRegistrationId(Context context) {
		final SharedPreferences prefs = getPreferences(context);
		int appVersion = getAppVersion(context);
		logger.i("Clearing regId on app version " + appVersion);
		prefs.edit().remove("registration_id").apply();
	}
}
