/*
 * Fetches the signed-in account and another user's public profile in two formats, and submits
 * profile edits. Each request's HTTP outcome maps to one listener callback. Every method passes an
 * anonymous response handler to the FendevoCubeApi2 singleton. That handler parses the body,
 * checks the id and user state, and picks a callback. The two calls for the own account, getMeInfo
 * and putUserInfo, also write into the shared SimpleAccountInfo store. The class keeps no state
 * between calls apart from the shared logger.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.net.HttpURLConnection;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the user calls on FendevoCubeApi2 and turns each HTTP result into exactly one listener
 * callback. A profile that parses with a non-zero id but a state other than Normal is reported as
 * 401, and a null profile or id 0 as 400.
 */
public class UserInterActor {

    /**
     * All four requests share this callback set, but each request uses its own success and failure
     * pair. onError is reached only for failures other than 401 and 403 in getMeInfo, getUserInfo
     * and putUserInfo.
     */
    public interface OnFinishedListener {
        void onUserSuccess(PrivateUserProfileResult loginUser);

        void onUserProfileSuccess(PublicUserProfileResult user);

        void onUserProfileV2Success(com.fenvonia.api.api.model.v2.PublicUserProfileResult user);

        void onUserProfileEditSuccess(PrivateUserProfileResult loginUser);


        /**
         * Receives failures that are not 401 or 403, for example a 500 from getMeInfo;
         * getUserInfoV2 never calls it.
         */
        void onError(int statusCode);

        void onUserFailure(int statusCode);

        void onUserProfileFailure(int statusCode);

        void onUserProfileV2Failure(int statusCode);

        void onUserProfileEditFailure(int statusCode);
    }

    /**
     * Shared logger singleton; the handlers log successful responses with d and failures with e.
     */
    private Logger logger = Logger.getInstance();

    public UserInterActor() {

    }

    /**
     * 내 정보 얻기
     *
     * @param listener
     */
    public void getMeInfo(final Context context, final OnFinishedListener listener) {
        // The result arrives only through the listener, since the method returns nothing; it does
        // not check the context for null, unlike the address calls.
        FendevoCubeApi2.getInstance().GetAccountInfo(context, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("내정보 가져오기 성공!");

                // A null result or an id of 0 is treated as an unusable profile and ends in
                // onUserFailure(400), with nothing saved.
                PrivateUserProfileResult user = PrivateUserProfileResult.FromJson(response);
                if (user != null && user.getId() != 0) {

                    // 계정 정보 업데이트를 해줍니다.
                    SimpleAccountInfo.getInstance(context).setLoginUser(user);

                    // The profile is stored before the state check, so an account in any state
                    // other than Normal is still saved as the login user while the listener gets
                    // onUserFailure(401); for example, id 42 with a non-Normal state is saved and
                    // reported as 401.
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
            public void onSuccess(int statusCode, Headers headers, String response) {
                // JSON 이 아닌 문자열 응답은 실패로 처리합니다.
                super.onSuccess(statusCode, headers, response);
                logger.e("내정보 가져오기 : " + statusCode + ", 그러나 서버로 부터 응답받은 데이터 : " + response);

                if (listener != null) {
                    // The real HTTP status is passed on, so a 200 with a plain text body reaches
                    // onUserFailure(200) rather than onError.
                    listener.onUserFailure(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String errorResponse) {
                super.onFailure(statusCode, headers, errorResponse);
                logger.e("내정보 가져오기 실패! " + statusCode);

                // Only 401 and 403 count as account problems for onUserFailure; any other status,
                // such as 404 or 500, goes to onError instead.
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
     * 유저 정보 가져오기
     *
     * @param context
     * @param id
     * @param listener
     */
    public void getUserInfo(final Context context, int id, final OnFinishedListener listener) {
        // Looks up a user by id without touching the stored login user; unlike getMeInfo, it has
        // no override for string bodies.
        FendevoCubeApi2.getInstance().GetUserInfo(context, id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("특정 유저정보 가져오기 성공!");

                // FromJson can throw JSONException here, which is caught below and reported with
                // the HTTP status the server sent, not with 400.
                try {
                    PublicUserProfileResult user = PublicUserProfileResult.FromJson(response);
                    if (user != null && user.getId() != 0) {
                        // Same decision table as getMeInfo: a null result or id 0 gives 400, a
                        // parsed user whose state is not Normal gives 401, and only a Normal user
                        // reaches onUserProfileSuccess.
                        if (user.getUserState().equals(CubeEnums.UserState.Normal)) {
                            if (listener != null) {
                                listener.onUserProfileSuccess(user);
                            }
                        } else {
                            if (listener != null) {
                                listener.onUserProfileFailure(HttpURLConnection.HTTP_UNAUTHORIZED);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onUserProfileFailure(HttpURLConnection.HTTP_BAD_REQUEST);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onUserProfileFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String errorResponse) {
                super.onFailure(statusCode, headers, errorResponse);
                logger.e("특정 유저정보 가져오기 실패 : " + statusCode);

                // 401 and 403 reach onUserProfileFailure with that status; everything else is
                // routed to onError.
                if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    if (listener != null) {
                        listener.onUserProfileFailure(statusCode);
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
     * 유저 정보 가져오기 V2
     *
     * @param id
     * @param listener
     */
    public void getUserInfoV2(final Context context, int id, final OnFinishedListener listener) {
        // Same flow as getUserInfo, but the v2 model exposes its state through getState and the
        // result goes to the V2 callbacks.
        FendevoCubeApi2.getInstance().GetUserV2Info(context, id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("특정 유저정보 v2 가져오기 성공!");

                try {
                    com.fenvonia.api.api.model.v2.PublicUserProfileResult user = com.fenvonia.api.api.model.v2.PublicUserProfileResult.FromJson(response);
                    if (user != null && user.getId() != 0) {
                        if (user.getState().equals(CubeEnums.UserState.Normal)) {
                            if (listener != null) {
                                listener.onUserProfileV2Success(user);
                            }
                        } else {
                            if (listener != null) {
                                listener.onUserProfileV2Failure(HttpURLConnection.HTTP_UNAUTHORIZED);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onUserProfileV2Failure(HttpURLConnection.HTTP_BAD_REQUEST);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onUserProfileV2Failure(statusCode);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String errorResponse) {
                super.onFailure(statusCode, headers, errorResponse);
                logger.e("특정 유저정보 v2 가져오기 실패 : " + statusCode);

                // Every failure status, including 401 and 403, is reported through
                // onUserProfileV2Failure; this request never calls onError.
                if (listener != null) {
                    listener.onUserProfileV2Failure(statusCode);
                }
            }
        });
    }

    /**
     * 유저 정보 수정하기 (내 프로필 수정)
     *
     * @param user
     * @param listener
     */
    public void putUserInfo(final Context context, CubeLoginUserPut user, final OnFinishedListener listener) {
        // Inside the handler, the local variable user shadows the CubeLoginUserPut argument, so
        // from there on user means the profile returned by the server.
        FendevoCubeApi2.getInstance().PutUserInfo(context, user, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("유저 정보 수정 성공!");

                PrivateUserProfileResult user = PrivateUserProfileResult.FromJson(response);
                // A null parse or id 0 skips the store update entirely and reports 400 to
                // onUserProfileEditFailure.
                if (user != null && user.getId() != 0) {

                    // 로그인 유저에 대한 정보값을 변경시킴
                    try {
                        // The server's values are copied field by field onto the stored login
                        // user. Only the fields set below are overwritten, so any other field of
                        // the stored profile keeps the value it had before the edit.
                        PrivateUserProfileResult simpleUser = SimpleAccountInfo.getInstance(context).getLoginUser();

                        simpleUser.setEmail(user.getEmail());
                        simpleUser.setEmailConfirmed(user.isEmailConfirmed());
                        simpleUser.setFaceImage(user.getFaceImage());
                        simpleUser.setFaceImageSmall(user.getFaceImageSmall());
                        simpleUser.setGender(user.getGender());
                        simpleUser.setGenerateTime(user.getGenerateTime());
                        simpleUser.setGradeFlag(user.getGradeFlag());
                        simpleUser.setId(user.getId());
                        simpleUser.setGradeReliable(user.isGradeReliable());
                        simpleUser.setLockout(user.isLockout());
                        simpleUser.setProfileReliable(user.isProfileReliable());
                        simpleUser.setLocale(user.getLocale());
                        simpleUser.setLockoutEndDateUtc(user.getLockoutEndDateUtc());
                        simpleUser.setNickname(user.getNickname());
                        simpleUser.setPhoneNumberConfirmed(user.isPhoneNumberConfirmed());
                        simpleUser.setRegionId(user.getRegionId());
                        simpleUser.setSlogan(user.getSlogan());
                        simpleUser.setUserState(user.getUserState());
                        simpleUser.setUsername(user.getUsername());


                        // Hands the merged object back to setLoginUser so the store holds the
                        // edited profile.
                        SimpleAccountInfo.getInstance(context).setLoginUser(simpleUser);
                    } catch (Exception e) {
                    }

                    // Any exception while updating the stored copy is discarded, so these
                    // callbacks still fire; the listener receives the server's profile, not the
                    // merged stored object.
                    if (user.getUserState().equals(CubeEnums.UserState.Normal)) {
                        if (listener != null) {
                            listener.onUserProfileEditSuccess(user);
                        }
                    } else {
                        if (listener != null) {
                            listener.onUserProfileEditFailure(HttpURLConnection.HTTP_UNAUTHORIZED);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onUserProfileEditFailure(HttpURLConnection.HTTP_BAD_REQUEST);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String errorResponse) {
                super.onFailure(statusCode, headers, errorResponse);
                logger.e("유저 정보 수정 실패! : " + statusCode);

                // Mirrors getMeInfo: 401 and 403 go to onUserProfileEditFailure, and other
                // statuses such as 400 or 500 go to onError.
                if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    if (listener != null) {
                        listener.onUserProfileEditFailure(statusCode);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(statusCode);
                    }
                }
            }
        });
    }
}
