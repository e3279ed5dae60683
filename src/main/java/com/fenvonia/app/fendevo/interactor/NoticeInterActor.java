/*
 * Loads notice lists through FendevoCubeApi2.GetNoticeList and turns them into data for a top
 * banner and a middle banner. The two methods run the same steps and differ only in the listener
 * pair they call. A null Context is rejected with failure code 0 before any request. At most
 * CubeStatic.MaxBannerItem entries of the Results array are read. Only notices whose first image
 * has a filename are kept. Success hands over two index-aligned lists: the filenames and the
 * notices they came from.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.CubeStatic;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.CubeNoticeQuery;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeInterActor {
	public interface OnFinishedListener {
		/**
		 * 공지사항 Top 배너 이미지 성공 및 실패
		 */
		void onNoticeTopBannerSuccess(ArrayList<String> bannerTopImages, ArrayList<CubeNotice> result); // 탑배너
		void onNoticeTopBannerFailure(int code);

		/**
		 * 공지사항 Middle 배너 이미지 성공 및 실패
		 */
		void onNoticeMiddleBannerSuccess(ArrayList<String> bannerMiddleImages, ArrayList<CubeNotice> result); // 미들배너
		void onNoticeMiddleBannerFailure(int code);
	}

	private Logger logger;
	public NoticeInterActor() {
		logger = Logger.getInstance();
	}

	/**
	 * 공지사항 Top 배너 이미지 가져오기
	 *
	 * @param noticeQuery
	 * @param listener
	 */
	public void getTopBannerList(final Context context, CubeNoticeQuery noticeQuery, final OnFinishedListener listener) {
		// code 0 here is not an HTTP status; it marks the missing Context, and no request is made.
		if(context == null){
			if(listener != null) { listener.onNoticeTopBannerFailure(0); }
		} else {
			FendevoCubeApi2.getInstance().GetNoticeList(context, noticeQuery, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("Top 배너 이미지 가져오기 성공!");

					ArrayList<String> topImages = new ArrayList<>();
					ArrayList<CubeNotice> topList = new ArrayList<>();
					try {
						// The cap limits the entries examined, not the entries kept: with 7
						// results and a cap of 5, indices 0 to 4 are read, and if index 2 has no
						// image both lists end with 4 items.
						for (int i = 0; i < Math.min(response.getJSONArray("Results").length(), CubeStatic.MaxBannerItem); i++) {
							CubeNotice item = CubeNotice.FromJson(response.getJSONArray("Results").getJSONObject(i));
							if (item.getImages() != null && item.getImages().size() != 0 && !StringUtil.isNullorEmpty(item.getImages().get(0).getFilename())) {
								topImages.add(item.getImages().get(0).getFilename());
								topList.add(item);
							}
						}
						// Success is reported even when both lists are empty; only a
						// JSONException, such as a missing Results array, leads to
						// onNoticeTopBannerFailure.
						if (listener != null) { listener.onNoticeTopBannerSuccess(topImages, topList); }
					} catch (JSONException e) {
						e.printStackTrace();
						if (listener != null) { listener.onNoticeTopBannerFailure(statusCode); }
					}
				}


				@Override
				public void onFailure(int statusCode, Headers headers, String response) {
					super.onFailure(statusCode, headers, response);
					logger.e("Top 배너 이미지 가져오기 실패 ! " + statusCode);
					if (listener != null) { listener.onNoticeTopBannerFailure(statusCode); }
				}
			});
		}
	}

	/**
	 * 공지사항 Middle 배너 이미지 가져오기
	 *
	 * @param noticeQuery
	 * @param listener
	 */
	public void getMiddleBannerList(final Context context, CubeNoticeQuery noticeQuery, final OnFinishedListener listener) {
		if(context == null){
			if(listener != null) { listener.onNoticeMiddleBannerFailure(0); }
		} else {
			FendevoCubeApi2.getInstance().GetNoticeList(context, noticeQuery, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Headers headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					logger.d("Middle 배너 이미지 가져오기 성공!");

					ArrayList<String> middleImages = new ArrayList<>();
					ArrayList<CubeNotice> middleList = new ArrayList<>();
					try {
						// Same capped reading and image filtering as getTopBannerList, reported
						// through the middle-banner listener pair.
						for (int i = 0; i < Math.min(response.getJSONArray("Results").length(), CubeStatic.MaxBannerItem); i++) {
							CubeNotice item = CubeNotice.FromJson(response.getJSONArray("Results").getJSONObject(i));
							if (item.getImages() != null && item.getImages().size() != 0 && !StringUtil.isNullorEmpty(item.getImages().get(0).getFilename())) {
								middleImages.add(item.getImages().get(0).getFilename());
								middleList.add(item);
							}
						}
						if (listener != null) { listener.onNoticeMiddleBannerSuccess(middleImages, middleList); }
					} catch (JSONException e) {
						e.printStackTrace();
						if (listener != null) { listener.onNoticeMiddleBannerFailure(statusCode); }
					}
				}


				@Override
				public void onFailure(int statusCode, Headers headers, String response) {
					super.onFailure(statusCode, headers, response);
					logger.e("Middle 배너 이미지 가져오기 실패 ! " + statusCode);
					if (listener != null) { listener.onNoticeMiddleBannerFailure(statusCode); }
				}
			});
		}
	}

}
