/*
 * Gathers what the app needs about the signed-in account: the own profile, the tutor profile for a
 * user id, the administrative-region address and a tutor membership. Each is fetched through an
 * anonymous handler passed to the FendevoCubeApi2 singleton. Only getMeInfo writes shared state,
 * storing the parsed profile in SimpleAccountInfo. Results come back solely through one
 * OnFinishedListener, whose callbacks are grouped per request. Only getUserAddress and
 * getTutorMembership refuse a null context up front, reporting status 0.
 */
package com.fenvonia.app.fendevo.interactor.account;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.net.HttpURLConnection;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleAccountInterActor {

    /**
     * onError is used only by getMeInfo, for failures other than 401 and 403; the other requests
     * report every failure through their own failure method.
     */
    public interface OnFinishedListener {
        void onUserSuccess(PrivateUserProfileResult loginUser);
        void onUserFailure(int statusCode);

        void onTutorIdSuccess(PublicTutorProfileResult tutor);
        void onTutorIdFailure(int statusCode);

        void onGetUserAddressSuccess(Address user);
        void onGetUserAddressFailure(int statusCode);

        void onGetTutorMemberShipSuccess(TutorMembershipResult membership);
        void onGetTutorMemberShipFailure(int statusCode);

        void onError(int statusCode);
    }

    private Logger logger = Logger.getInstance();

    public SimpleAccountInterActor() {

    }

    /**
     * 내 정보 얻기
     * @param listener
     */
    public void getMeInfo(final Context context, final OnFinishedListener listener) {
        // Same handling as UserInterActor.getMeInfo, except that there is no override for string
        // bodies here.
        FendevoCubeApi2.getInstance().GetAccountInfo(context, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("내정보 가져오기 성공!");

                PrivateUserProfileResult user = PrivateUserProfileResult.FromJson(response);
                // A null parse or id 0 yields onUserFailure(400) without saving. Any parsed user
                // with a non-zero id is saved before the state check, so a non-Normal account is
                // stored and reported as 401.
                if (user != null && user.getId() != 0) {

                    // 계정 정보 업데이트를 해줍니다.
                    SimpleAccountInfo.getInstance(context).setLoginUser(user);

                    if (user.getUserState().equals(CubeEnums.UserState.Normal)) {
                        if (listener != null) {
                            listener.onUserSuccess(user);
                        }
                    } else {
                        if (listener != null) {
                            listener.onUserFailure(HttpURLConnection.HTTP_UNAUTHORIZED);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onUserFailure(HttpURLConnection.HTTP_BAD_REQUEST);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String errorResponse) {
                super.onFailure(statusCode, headers, errorResponse);
                logger.e("내정보 가져오기 실패! " + statusCode);

                // 401 and 403 go to onUserFailure; every other status, for example 500, goes to
                // onError.
                if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    if (listener != null) {
                        listener.onUserFailure(statusCode);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(statusCode);
                    }
                }
            }
        });
    }

    /**
     * 과외 ID 받아오기
     * 사용자의 유저의 과외 아이디를 들고 오게 됩니다.
     */
    public void getTutorId(final Context context, final int userId, final OnFinishedListener listener) {
        // The lookup is keyed by the user id, and a 204 reply is turned into onTutorIdFailure(204)
        // in both success overloads.
        FendevoCubeApi2.getInstance().GetTutorId(context, userId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 id 가져오기 성공!");

                // 204 응답은 실패로 처리합니다.
                if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    if (listener != null) {
                        listener.onTutorIdFailure(statusCode);
                    }
                } else {
                    try {
                        // A parse error becomes onTutorIdFailure with the response status; the
                        // parsed tutor is forwarded without further checks.
                        PublicTutorProfileResult tutor = PublicTutorProfileResult.FromJson(response);
                        if (listener != null) {
                            listener.onTutorIdSuccess(tutor);
                        }
                    } catch (JSONException e) {
                        if (listener != null) {
                            listener.onTutorIdFailure(statusCode);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, String response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("과외 id 가져오기 성공!");
                // Only a 204 triggers a callback in this string overload; other statuses reaching
                // it call neither listener method.
                if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    if (listener != null) {
                        listener.onTutorIdFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String errorResponse) {
                super.onFailure(statusCode, headers, errorResponse);
                // Logged at debug level, unlike the failures elsewhere in this class, which use e.
                logger.d("과외 id 가져오기 실패 : " + statusCode);

                // Every failure status, including 401 and 403, goes to onTutorIdFailure; this
                // request never calls onError.
                if (listener != null) {
                    listener.onTutorIdFailure(statusCode);
                }
            }
        });
    }

    /**
     * 행정구역을 가져옵니다.
     * @param context
     * @param listener
     */
    public void getUserAddress(final Context context, final OnFinishedListener listener) {
        // A null context is refused before any request and reported as onGetUserAddressFailure(0).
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

                // The parsed Address is forwarded without any check, as in
                // AddressInterActor.getUserAddress.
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
                    listener.onGetUserAddressFailure(statusCode);
                }
            }
        });
    }

    /**
     * 과외 멤버십 의 정보를 가져옵니다.
     * @param context
     * @param listener
     */
    public void getTutorMembership(final Context context, String tutorId, final OnFinishedListener listener) {

        // Same null-context guard as getUserAddress: failure with status 0 and no request; tutorId
        // itself is passed on unchecked.
        if (context == null) {
            if (listener != null) {
                listener.onGetTutorMemberShipFailure(0);
            }
            return;
        }

        FendevoCubeApi2.getInstance().GetTutorMembership(context, tutorId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("튜터 멤버십 정보 가져오기 성공");

                try {
                    // A JSONException from parsing is reported with the HTTP status, so
                    // onGetTutorMemberShipFailure(200) means the body could not be read.
                    TutorMembershipResult result = TutorMembershipResult.FromJson(response);
                    if (listener != null) {
                        listener.onGetTutorMemberShipSuccess(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onGetTutorMemberShipFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String errorResponse) {
                super.onFailure(statusCode, headers, errorResponse);
                logger.e("튜터 멤버십 정보 가져오기 실패 : " + statusCode);

                // Every failure status goes to the membership failure callback unchanged.
                if (listener != null) {
                    listener.onGetTutorMemberShipFailure(statusCode);
                }
            }
        });
    }


}
