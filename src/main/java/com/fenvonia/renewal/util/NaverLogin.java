/*
 * Wraps the OAuthLogin singleton for login and logout from one Activity. init configures the
 * library with the client settings below and builds the handler that login passes to the login
 * activity; that handler reports the access token or the last error code to the given listener, so
 * init must run before login. release clears pending handler messages and drops the handler.
 */
package com.fenvonia.renewal.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginDefine;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.data.OAuthErrorCode;

public final class NaverLogin {
    /**
     * Client credentials, service name and callback activity class name handed to OAuthLogin.init.
     */
    private final String clientID = "YOUR_NAVER_CLIENT_ID";
    private final String clientSecret = "YOUR_NAVER_CLIENT_SECRET";
    private final String serviceName = "FendevoNaverLogin";
    private final String callbackActivity = "com.fenvonia.app.fendevo.intro.IntroActivity";

    private final Activity activity;
    private OAuthLogin oAuthLogin;
    private OAuthLoginHandler loginHandler;

    public NaverLogin(Activity activity) {
        this.activity = activity;
        this.oAuthLogin = OAuthLogin.getInstance();
    }

    public void init(@NonNull final OnNaverLoginResult listener) {
        this.oAuthLogin.init(activity,
                clientID,
                clientSecret,
                serviceName,
                callbackActivity);

        this.loginHandler = new OAuthLoginHandler() {
            @Override
            public void run(boolean success) {
                // Both the token and the error code are read back from the library for this
                // activity when the result arrives.
                if (success) {
                    listener.onSucceed(oAuthLogin.getAccessToken(activity));
                } else {
                    listener.onFailure(oAuthLogin.getLastErrorCode(activity));
                }
            }
        };
        
        OAuthLoginDefine.DEVELOPER_VERSION = false;
    }

    public synchronized void login() {
        if (this.oAuthLogin == null) {
            throw new RuntimeException("Make sure to create NaverLogin instance");
        }

        this.oAuthLogin.startOauthLoginActivity(activity, this.loginHandler);
    }

    public synchronized void logout() {
        if (this.oAuthLogin == null) {
            throw new RuntimeException("Make sure to create NaverLogin instance");
        }

        this.oAuthLogin.logout(activity);
    }

    public synchronized void release() {
        if (this.loginHandler != null) {
            // A null token removes every pending callback and message queued on the handler.
            this.loginHandler.removeCallbacksAndMessages(null);
            this.loginHandler = null;
        }
    }

    public interface OnNaverLoginResult {
        void onSucceed(String accessToken);
        void onFailure(@Nullable OAuthErrorCode lastErrCode);
    }
}
