/*
 * Reads and updates the account's administrative-region address, and keeps a deprecated call for a
 * v2 token. Each request passes an anonymous handler to the FendevoCubeApi2 singleton. Results
 * reach the caller only through OnFinishedListener, with one success or failure callback per
 * request. There is no onError path, so every failure lands in the matching failure callback
 * whatever its status.
 */
package com.fenvonia.app.fendevo.interactor.account;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the account's administrative-region address through FendevoCubeApi2. Each public
 * method checks for a null Context and reports status 0 without making any request.
 */
public class AddressInterActor {

    /**
     * Each request owns one success and one failure method; status 0 in a failure is what the
     * null-context checks report.
     */
    public interface OnFinishedListener {
        @Deprecated
        void onV2TokenSuccess(TokenResult token);
        @Deprecated
        void onV2TokenFailure(int statusCode);

        void onEditUserAddressSuccess();
        void onEditUserAddressFailure(int statusCode);

        void onGetUserAddressSuccess(Address user);
        void onGetUserAddressFailure(int statusCode);
    }

    private Logger logger = Logger.getInstance();

    public AddressInterActor() {

    }

    /**
     * v2 auth값을 받습니다.
     *
     * @param listener
     */
    @Deprecated
    public void getV2Token(final Context context, final OnFinishedListener listener) {

        // Checked first so no request is made without a context; the failure callback then runs at
        // once on the calling thread.
        if (context == null) {
            if (listener != null) {
                listener.onV2TokenFailure(0);
            }
            return;
        }

        FendevoCubeApi2.getInstance().GetV2Token(context, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("v2 가져오기 성공!");

                try {
                    TokenResult result = TokenResult.FromJson(response);
                    // A null result or an empty token counts as failure even on a successful
                    // response, and is reported with the HTTP status, for example
                    // onV2TokenFailure(200).
                    if (result == null || StringUtil.isNullorEmpty(result.getToken())) {
                        if (listener != null) {
                            listener.onV2TokenFailure(statusCode);
                        }
                    } else {
                        if (listener != null) {
                            listener.onV2TokenSuccess(result);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is also reported with the response status, so a failure
                    // callback with 200 can mean either an empty token or unreadable JSON.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onV2TokenFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String errorResponse) {
                super.onFailure(statusCode, headers, errorResponse);
                logger.e("v2 가져오기 실패 : " + statusCode);

                if (listener != null) {
                    // Every failure status goes to onV2TokenFailure unchanged.
                    listener.onV2TokenFailure(statusCode);
                }
            }
        });

    }

    /**
     * 특정 유저에 대한 행정 구역 입력하기
     */
    public void putUserAddress(final Context context, Address address, final OnFinishedListener listener) {

        if (context == null) {
            if (listener != null) {
                listener.onEditUserAddressFailure(0);
            }
            return;
        }

        // Uses the plain AsyncHttpResponseHandler, so the reply body is never parsed; any
        // successful response, whatever it contains, yields onEditUserAddressSuccess.
        FendevoCubeApi2.getInstance().UpdateAccountAddress(context, address, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("유저의 행정 구역 정보 업데이트 성공!");

                if (listener != null) {
                    listener.onEditUserAddressSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("유저의 행정 구역 정보 업데이트 실패 : " + statusCode);

                if (listener != null) {
                    listener.onEditUserAddressFailure(statusCode);
                }
            }
        });
    }

    /**
     * Fetches the account's address; unlike putUserAddress, it parses the reply as JSON.
     */
    public void getUserAddress(final Context context, final OnFinishedListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onGetUserAddressFailure(0);
            }
            return;
        }

        FendevoCubeApi2.getInstance().GetAccountAddress(context, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("유저의 행정 구역 정보 업데이트 성공!");

                // Whatever Address.FromJson returns is forwarded as is, with no id or content
                // check, unlike the profile calls.
                Address user = Address.FromJson(response);
                if (listener != null) {
                    listener.onGetUserAddressSuccess(user);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                logger.e("유저의 행정 구역 정보 업데이트 실패 : " + statusCode);

                if (listener != null) {
                    // The server's status is passed through unchanged, including 401 and 403.
                    listener.onGetUserAddressFailure(statusCode);
                }
            }
        });
    }
}
