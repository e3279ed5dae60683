/*
 * The view owns all stored state (tokens, refresh token, headers, signed-in user) and every screen
 * change. The presenter only decides the order of the requests and calls back. A start runs
 * subscribe, then either openIntro, requestRefreshToken or requestUserInfoWithoutRefresh, and ends
 * in onLoginSucceed, onLoginRefused or showMessage.
 */
package com.fenvonia.app.fendevo.newbapul.view.splash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

/**
 * Contract between the splash view and its presenter: the stored sign-in is checked (v1 token,
 * refreshed when it is near its expiry, then the v2 token and the user's profile), and the view
 * goes on to the main pages or to the intro.
 */
public interface SplashContract {

    /**
     * The presenter checks isActive before it acts on each network answer.
     */
    interface View extends BaseView<Presenter> {

        @Override
        boolean isActive();

        /**
         * True when both the v1 and the v2 tokens are stored.
         */
        boolean hasAuthentication();

        /**
         * True when the stored v1 token is expired or close to it, so it must be refreshed first.
         */
        boolean isExpiredV1Token();

        String getRefreshToken();

        /**
         * The request headers with the stored token of the given server.
         */
        Map<String, String> getDefaultHeaders(CubeEnums.Server server);

        /**
         * Must be stored before requestV2Token runs, because that request reads its headers from
         * getDefaultHeaders.
         */
        void setTokenV1(@NonNull LoginResult loginResult);

        void setTokenV2(@NonNull TokenResult tokenResult);

        /**
         * Stored before onLoginSucceed is called.
         */
        void setLoginUserInfo(@NonNull PrivateUserProfileResult userInfo);

        /**
         * Signed in: loads the learning module's model, then opens the main pages.
         */
        void onLoginSucceed(@NonNull PrivateUserProfileResult userInfo);

        /**
         * The stored sign-in was refused: shows the re-login dialog.
         */
        void onLoginRefused();

        /**
         * No sign-in is stored: opens the intro.
         */
        void openIntro();

        /**
         * Receives the HTTP status of a failed request that is not treated as a refused sign-in.
         */
        @Override
        void showMessage(int statusCode);

        @Override
        void showMessage(@Nullable String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * Refreshes the v1 token, then gets the v2 token and the user's profile.
         */
        void requestRefreshToken(@NonNull String refreshToken);

        /**
         * Exchanges a v1 access token for the v2 token and then loads the profile.
         */
        void requestV2Token(@NonNull String v1AccessToken);

        /**
         * Loads the user's profile with the tokens as stored; a refused token is refreshed once.
         */
        void requestUserInfoWithoutRefresh();
    }
}
