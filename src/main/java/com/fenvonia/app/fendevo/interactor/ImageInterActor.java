/*
 * Uploads a list of image files through FendevoCubeApi2.PostImage and reports either the parsed
 * ImageResult2 list or an HTTP status code to one OnFinishedListener.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.ImageResult2;
import com.fenvonia.api.api.model.ImageResult2ListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Headers;

import org.json.JSONArray;

public class ImageInterActor {
	public interface OnFinishedListener {
		/**
		 *
		 * 이미지 정보 성공 및 실패
		 */
		void onPostImageSuccess(ArrayList<ImageResult2> items);
		void onPostImageFailure(int code);
	}

	private Logger logger;
	public ImageInterActor() {
		logger = Logger.getInstance();
	}

	/**
	 *
	 * 이미지 서버에 보내기
	 *
	 * @param imagePath
	 * @param listener
	 */
	public void postImage(final Context context, final ArrayList<File> imagePath, final OnFinishedListener listener) {
		FendevoCubeApi2.getInstance().PostImage(context, imagePath, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				logger.d("이미지 서버에 전송 성공");
				try {
					// The reply is read as a top-level JSON array. An empty result list counts as
					// failure. Any exception while parsing or reading the output is reported as
					// onPostImageFailure with the success status and is not logged.
					ImageResult2ListOutput output = ImageResult2ListOutput.FromJson(response);
					if(listener != null) {
						if (output.getImageResults().size() > 0) {
							listener.onPostImageSuccess(output.getImageResults());
						} else {
							listener.onPostImageFailure(statusCode);
						}
					}
				} catch (Exception e) {
					if (listener != null) { listener.onPostImageFailure(statusCode); }
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String response) {
				super.onFailure(statusCode, headers, response);
				logger.e("이미지 서버에 전송 실패 : " + statusCode);
				if(listener != null) {
					listener.onPostImageFailure(statusCode);
				}
			}
		});
	}

}
