/*
 * Drives the login screen: each request method starts an asynchronous call on a v1 account or v2
 * user API client and hands the outcome to consumer objects built around this presenter. The
 * public handle methods then turn a result or throwable into view updates. Every handler first
 * checks view.isActive(), so a response that arrives after the screen is gone changes nothing. The
 * token and profile requests give their Intent (and, for the token, an int) to the consumer at
 * creation, and the matching handlers forward such values to the view.
 */
package com.fenvonia.app.fendevo.intro.login;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.IntroLoginResultConsumer;
import unnamed.IntroLoginFailureConsumer;
import unnamed.IntroLoginSuccessConsumer;
import unnamed.IntroLoginNaverErrorConsumer;
import unnamed.IntroLoginTokenConsumer;
import unnamed.IntroLoginErrorConsumer;
import unnamed.IntroLoginProfileConsumer;
import unnamed.IntroLoginMyInfoErrorConsumer;

public class IntroLoginPresenter implements IntroLoginContract.Presenter {

    /**
     * Checked for null in the constructor; every handler asks it isActive() before touching the
     * UI.
     */
    @NonNull private final IntroLoginContract.View view;

    private final AccountApiServiceClient accountApi;
    private final UserApiServiceClient userApi;

    public IntroLoginPresenter(@NonNull IntroLoginContract.View introView) {
        this.view = Preconditions.checkNotNull(introView, "introView cannot be null!");

        // Account calls (password and Naver login) go to the v1 server, while user calls (token,
        // profile) go to v2; both clients are fixed for the presenter's lifetime.
        accountApi = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1);
        userApi = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2);

        // Registers with the view only after both API clients are assigned, so the view never
        // receives a presenter whose clients are still null.
        view.setPresenter(this);
    }

    /**
     * Subscribe and unsubscribe do no work; the presenter holds no subscription state of its own.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /*
     * V1 Server APIs
     */

    @Override
    public void requestLogin(Map<String, String> fields, String url) {
        // Nothing is sent unless the screen is active and the view's validation passes; a failed
        // validation makes no network call and leaves the buttons as they are.
        if (view.isActive() && view.validateLogin()) {
            // Buttons are disabled before the request to block repeated submits; only
            // handleLoginError turns them back on here, since the success handler leaves them to
            // the view.
            view.setLoginButtonEnable(false);
            view.setAllButtonsEnable(false);

            NetworkRequest.performAsyncRequest(accountApi.getLoginResult(fields, url),
                    IntroLoginResultConsumer.create(this),
                    IntroLoginFailureConsumer.create(this));
        }
    }

    public void handleLoginSuccess(LoginResult response) throws Exception {
        if (view.isActive()) {
            // 성공했을 경우,
            view.setTokenV1(response);
            view.onLoginSucceed(response);
        }
    }

    public void handleLoginError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.setLoginButtonEnable(true);
            view.setAllButtonsEnable(true);

            // The throwable is reduced to an HTTP status code so the view can choose a message for
            // each status.
            int statusCode = HttpStatusCode.getStatusCode(throwable);
            //통신 실패했을 경우,
            view.showLoginErrorMessage(statusCode);
            view.runValidationAnimation();
        }
    }

    @Override
    public void requestNaverLogin(NaverLoginInput naverLoginBody) {
        // Unlike requestLogin, this sends without checking isActive() or disabling buttons, yet
        // handleNaverLoginError still re-enables all buttons.
        NetworkRequest.performAsyncRequest(accountApi.getNaverLoginResult(naverLoginBody),
                IntroLoginSuccessConsumer.create(this),
                IntroLoginNaverErrorConsumer.create(this));
    }

    public void handleNaverLoginSuccess(LoginResult response) throws Exception {
        if (view.isActive()) {
            // 성공했을 경우,
            view.setTokenV1(response);
            view.onNaverLoginSucceed(response);
        }
    }

    public void handleNaverLoginError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.setAllButtonsEnable(true);

            int errorType = HttpStatusCode.getStatusCode(throwable);
            //통신 실패했을 경우,
            view.showNaverErrorMessage(errorType);
        }
    }

    /*
     * V2 Server APIs
     */

    @Override
    public void requestV2Token(Map<String, String> header, TokenInput body, int userId, Intent intent) {
        // The userId goes to the token consumer together with the intent; handleV2TokenSuccess
        // later receives an int and that intent.
        NetworkRequest.performAsyncRequest(userApi.getV2Token(header, body),
                IntroLoginTokenConsumer.create(this, userId, intent),
                IntroLoginErrorConsumer.create(this));
    }

    public void handleV2TokenSuccess(int requestCode, Intent intent, TokenResult response) throws Exception {
        if (view.isActive()) {
            // Saves the v2 token before getInitInfoAndFinish so the follow-up work sees it.
            view.setTokenV2(response);
            view.getInitInfoAndFinish(requestCode, intent);
        }
    }

    public void handleReOpenError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            // Shows one generic reopen message; unlike the other error handlers, no status code is
            // taken from the throwable.
            view.showReOpenErrorMessage();
        }
    }

    /*
     * Common APIs
     */
    @Override
    public void requestMyInfo(Map<String, String> header, String url, Intent intent) {
        NetworkRequest.performAsyncRequest(userApi.getMyUserInfo(header, url),
                IntroLoginProfileConsumer.create(this, intent),
                IntroLoginMyInfoErrorConsumer.create(this));
    }

    public void handleUserInfoSuccess(Intent intent, PrivateUserProfileResult response) throws Exception {
        if (view.isActive()) {
            // Update current user info after Login
            view.setLoginUserInfo(response);
            view.onUserInfoSucceed(response, intent);
        }
    }

    public void handleMyInfoError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            // Profile failures reuse the login error message keyed by HTTP status; buttons are not
            // re-enabled on this path.
            int statusCode = HttpStatusCode.getStatusCode(throwable);
            view.showLoginErrorMessage(statusCode);
        }
    }
}
