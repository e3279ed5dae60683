/*
 * Fetches statistics for one id of a chosen kind (Question, Reply or Group) through
 * FendevoCubeApi2 and sends the outcome to the listener callback pair that matches that kind. A
 * null context fails at once with code 0 and no request is made. On HTTP success the JSON body is
 * parsed by the result type for that kind. A JSONException from parsing is reported through that
 * kind's failure callback with the HTTP status. Any other enum value produces no callback on any
 * path.
 */
package com.fenvonia.app.fendevo.interactor.bapuller;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class BapullerStatInterActor {
	/**
	 * Shared logger used by both response callbacks below.
	 */
	private Logger logger = Logger.getInstance();
	
	public void getBapullerStat(Context context, int bapullerIdSeq, CubeEnums.Stuff stuff, final OnFinishedListener listener) {
		
		// Error
		if (context == null) {
			// No request was sent, so there is no HTTP status; 0 is passed in its place.
			switch (stuff) {
			case Question:
				if (listener != null) {
					listener.onQuestionStatFailure(0);
				}
				break;
			case Reply:
				if (listener != null) {
					listener.onReplyStatFailure(0);
				}
				break;
			case Group:
				if (listener != null) {
					listener.onGroupStatFailure(0);
				}
				break;
			// Kinds other than the three handled ones return silently, so the listener is never
			// called for them.
			default:
				break;
			}
			
			return;
		}
		
		// The handler below runs after the response arrives, so `stuff` and `listener` are
		// captured and must not change meaning in between.
		FendevoCubeApi2.getInstance().GetBapullerStat(context, bapullerIdSeq, stuff, new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				logger.d("바풀러 " + stuff + " 통계정보 가져오기 성공!");

				// The same `stuff` value picks the parser here, so a Group request is always
				// parsed as BapullerGroupResult and reaches onGroupStatSuccess.
				try {
					switch (stuff) {
					case Question:
						BapullerQuestionResult qs = BapullerQuestionResult.FromJson(response);
						if (listener != null) {
							listener.onQuestionStatSuccess(qs);
						}
						break;
					case Reply:
						BapullerReplyResult rs = BapullerReplyResult.FromJson(response);
						if (listener != null) {
							listener.onReplyStatSuccess(rs);
						}
						break;
					case Group:
						BapullerGroupResult gs = BapullerGroupResult.FromJson(response);
						if (listener != null) {
							listener.onGroupStatSuccess(gs);
						}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();

					// The failure code here is the HTTP success status, so a 200 response with a
					// malformed body reaches, for example, onQuestionStatFailure(200).
					switch (stuff) {
						case Question:
							if (listener != null) {
								listener.onQuestionStatFailure(statusCode);
							}
							break;
						case Reply:
							if (listener != null) {
								listener.onReplyStatFailure(statusCode);
							}
							break;
						case Group:
							if (listener != null) {
								listener.onGroupStatFailure(statusCode);
							}
							break;
						default:
							break;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, String responseString) {
				super.onFailure(statusCode, headers, responseString);

				logger.e("바풀러 " + stuff + " 통계정보 가져오기 실패! : " + statusCode);

				// Transport or server errors use the same per-kind routing, with the status code
				// the handler received.
				switch (stuff) {
					case Question:
						if (listener != null) {
							listener.onQuestionStatFailure(statusCode);
						}
						break;
					case Reply:
						if (listener != null) {
							listener.onReplyStatFailure(statusCode);
						}
						break;
					case Group:
						if (listener != null) {
							listener.onGroupStatFailure(statusCode);
						}
						break;
					default:
						break;
				}
			}
		});
	}
	
	/**
	 * Three success/failure pairs, one per kind; a single request only ever calls the pair for the
	 * kind it was made with.
	 */
	public interface OnFinishedListener {
		void onQuestionStatSuccess(BapullerQuestionResult qr);
		void onQuestionStatFailure(int errorStateCode);
		
		void onReplyStatSuccess(BapullerReplyResult qr);
		void onReplyStatFailure(int errorStateCode);
		
		void onGroupStatSuccess(BapullerGroupResult qr);
		void onGroupStatFailure(int errorStateCode);
	}
}
