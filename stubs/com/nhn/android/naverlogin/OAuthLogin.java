/*
 * Stand-in for the Naver login SDK's OAuthLogin (com.nhn.android.naverlogin, not served by any registry). There is
 * no Naver here: a sign-in completes at once for a stand-in Naver account, whose access token is ACCESS_TOKEN (the
 * replacement server's Naver login accepts it), and is handed to the handler as a success.
 */
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

public class OAuthLogin {

    /** The access token of the stand-in Naver account. */
    public static final String ACCESS_TOKEN = "naver-stand-in-access-token";

    private static OAuthLogin instance;

    private String clientId;
    private String accessToken;

    private OAuthLogin() {
    }

    public static synchronized OAuthLogin getInstance() {
        if (instance == null) {
            instance = new OAuthLogin();
        }
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName, String callbackIntent) {
        this.clientId = clientId;
    }

    /** Signs in the stand-in account and posts the success to the handler. */
    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        accessToken = clientId == null ? null : ACCESS_TOKEN;
        if (handler != null) {
            handler.sendEmptyMessage(accessToken != null ? OAuthLoginHandler.SUCCESS : OAuthLoginHandler.FAILURE);
        }
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return accessToken != null ? OAuthErrorCode.NONE : OAuthErrorCode.CLIENT_ERROR_NO_CLIENTID;
    }

    public void logout(Context context) {
        accessToken = null;
    }
}
