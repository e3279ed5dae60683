/*
 * Asks FendevoCubeApi2 for the recent product entry of an app store and reports either the parsed
 * CubeProduct or a status code to one OnFinishedListener.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInterActor {
	public interface OnFinishedListener {
		/**
		 * 최신 앱 요청 성공 및 실패
		 */
		void onGetRecentProductSuccess(CubeProduct result);
		void onGetRecentProductFailure(int code);
	}

	private Logger logger;
	public ProductInterActor() {
		logger = Logger.getInstance();
	}

	/**
	 * 최신 앱 버전 요청 성공 및 실패
	 *
	 * @param platform
	 * @param appStore
	 */
	public void GetRecentProduct(final Context context, CubeEnums.Platform platform, CubeEnums.AppStore appStore, final OnFinishedListener listener) {
		// A null Context fails at once with code 0 and no request is sent.
		if(context == null) {
			if(listener != null) { listener.onGetRecentProductFailure(0); }
		} else {
			// A null store defaults to Google; the request carries the enum constant's name()
			// string, e.g. "Google".
			if (appStore == null) appStore = CubeEnums.AppStore.Google;
			FendevoCubeApi2.getInstance().GetRecentProduct(context, appStore.name(), new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("최신 앱 정보 가져오기 성공");
					CubeProduct item = null;
					// Only JSONException is caught. A parse error, or a null result from FromJson,
					// reports onGetRecentProductFailure with the success status.
					try {
						item = CubeProduct.FromJson(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (item != null) {
						if (listener != null) { listener.onGetRecentProductSuccess(item); }
					} else {
						if (listener != null) { listener.onGetRecentProductFailure(statusCode); }
					}
				}

				@Override
				public void onFailure(int statusCode, Headers headers, String response) {
					super.onFailure(statusCode, headers, response);
					logger.e("최신 앱 정보 가져오기 실패 : " + statusCode);
					if (listener != null) { listener.onGetRecentProductFailure(statusCode); }
				}
			});
		}
	}

}
