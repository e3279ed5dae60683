/*
 * Drives an account registration screen: it checks whether a login id is taken, registers an
 * account, signs in through Naver, fetches a v2 token and loads the signed-in user's profile. Each
 * request method hands an API call and a pair of callback objects built with this presenter to
 * NetworkRequest, and the public on* methods are the result handlers. Every handler first checks
 * view.isActive(), so a result that lands after the screen is gone changes nothing. The presenter
 * keeps no per-request fields; userId and messageIntent travel as arguments instead.
 */
package com.fenvonia.app.fendevo.intro.register;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.IntroRegisterCompleteAction;
import unnamed.IntroRegisterErrorConsumer;
import unnamed.IntroRegisterIdExistsErrorConsumer;
import unnamed.IntroRegisterLoginResultConsumer;
import unnamed.IntroRegisterFailureConsumer;
import unnamed.IntroRegisterSuccessConsumer;
import unnamed.IntroRegisterNaverErrorConsumer;
import unnamed.IntroRegisterTokenConsumer;
import unnamed.IntroRegisterTokenErrorConsumer;
import unnamed.IntroRegisterProfileConsumer;

public class IntroRegisterPresenter implements IntroRegisterContract.Presenter {

    /**
     * The screen this presenter drives; checked non-null in the constructor and set once, so
     * handlers call it without null checks but still gate on isActive().
     */
    @NonNull private final IntroRegisterContract.View view;

    /**
     * Client for the account endpoints (id check, register, Naver login), built against the v1
     * server.
     */
    private final AccountApiServiceClient accountApi;
    /**
     * Client for the user endpoints (v2 token, own profile), built against the v2 server.
     */
    private final UserApiServiceClient userApi;

    public IntroRegisterPresenter(@NonNull IntroRegisterContract.View introView) {
        // Guava's checkNotNull throws a NullPointerException with this message when no view is
        // given, so construction fails at once.
        view = Preconditions.checkNotNull(introView, "introView cannot be null!");

        accountApi = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1);
        userApi = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2);
        // Registers with the view only after both clients exist, so any request the view makes
        // from then on finds them ready.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestIdExists(String loginId) {
        // Unlike the other requests here, this one goes through asyncRequest and pairs the call
        // with a completion action instead of a result consumer.
        NetworkRequest.asyncRequest(accountApi.getIdExists(loginId), IntroRegisterCompleteAction.create(this),
                IntroRegisterIdExistsErrorConsumer.create(this));
    }

    /*
    Complete 200 응답 시
     */
    public void onIdExistsSuccess() throws Exception {
        if (view.isActive()) {
            view.setIdExistsResult(true);
        }
    }
    /*
    200 에러 이외의 응답 시
    ex) 409
     */
    public void onIdExistsError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            // Any failure clears the id result first. Example: a 409 shows the id-taken message,
            // while a 500 goes to showMessage(500).
            view.setIdExistsResult(false);
            int statusCode = HttpStatusCode.getStatusCode(throwable);
            if (statusCode == 409) {
                view.showIdExistErrorMessage();
            } else {
                view.showMessage(statusCode);
            }
            // The validation animation runs for every failure code, not only 409.
            view.runValidationAnimation();
        }
    }

    /**
     * api 서버에 가입을 요청한다.
     *
     * @param inputData
     */
    @Override
    public void requestRegister(RegisterInput inputData) {
        // Nothing is sent unless the view is active and both the email and the password
        // confirmation pass; if either check fails the method returns with the buttons untouched.
        if (view.isActive()) {
            if (view.validateEmail()) {
                if (view.validatePasswordConfirm()) {
                    // Buttons are disabled only after validation passes, so a rejected form stays
                    // usable; while disabled they block a second register call, and
                    // onRegisterError turns both back on.
                    view.setRegisterButtonEnable(false);
                    view.setAllButtonsEnable(false);
                    NetworkRequest.performAsyncRequest(accountApi.getRegisterResult(inputData),
                            IntroRegisterLoginResultConsumer.create(this),
                            IntroRegisterFailureConsumer.create(this));
                }
            }
        }
    }

    /**
     * 회원가입 성공 시 토큰을 저장하고 결과를 뷰에 전달한다.
     *
     * @param loginResult 응답 결과
     * @throws Exception
     */
    public void onRegisterSuccess(LoginResult loginResult) throws Exception {
        if (view.isActive()) {
            // The v1 token is stored on the view before onRegisterSucceed is called, so it is
            // already in place for what the view does next.
            view.setTokenV1(loginResult);
            view.onRegisterSucceed(loginResult);
        }
    }

    /**
     * 회원가입 처리를 할 수 없는 경우를 표시한다.
     *
     * @param throwable
     * @throws Exception
     */
    public void onRegisterError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            // Restores both button states turned off in requestRegister so the user can try again.
            view.setRegisterButtonEnable(true);
            view.setAllButtonsEnable(true);
            int statusCode = HttpStatusCode.getStatusCode(throwable);
            // The raw status code is passed on; picking the message text is left to the view.
            view.showRegisterErrorMessage(statusCode);
            view.runValidationAnimation();
        }
    }

    /**
     * api 서버에 네이버 로그인을 요청한다.
     *
     * @param inputData
     */
    @Override
    public void requestNaverLogin(NaverLoginInput inputData) {
        // No isActive() check here; the handlers make it when the result arrives.
        NetworkRequest.performAsyncRequest(accountApi.getNaverLoginResult(inputData),
                IntroRegisterSuccessConsumer.create(this),
                IntroRegisterNaverErrorConsumer.create(this));
    }

    /**
     * 네이버 로그인 성공 시 토큰을 저장하고 결과를 뷰에 전달한다.
     *
     * @param data 응답 결과
     * @throws Exception
     */
    public void onNaverRegisterSuccess(LoginResult data) throws Exception {
        if (view.isActive()) {
            // Same order as onRegisterSuccess: token first, then the view callback.
            view.setTokenV1(data);
            view.onNaverRegisterSucceed(data);
        }
    }

    public void onNaverRegisterError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            // Restores the buttons before showing the Naver error for the status code.
            view.setAllButtonsEnable(true);
            int statusCode = HttpStatusCode.getStatusCode(throwable);
            view.showNaverErrorMessage(statusCode);
        }
    }

    /**
     * api 서버에 v2 인증 토큰을 요청한다.
     *
     * @param headerMap
     * @param tokenInput
     * @param userId
     * @param messageIntent
     */
    @Override
    public void requestV2Token(Map<String, String> headerMap, TokenInput tokenInput,
                               int userId, Intent messageIntent) {
        // userId and messageIntent go to the token consumer factory instead of presenter fields;
        // onV2TokenSuccess takes them back as arguments.
        NetworkRequest.performAsyncRequest(userApi.getV2Token(headerMap, tokenInput),
                IntroRegisterTokenConsumer.create(this, userId, messageIntent),
                IntroRegisterTokenErrorConsumer.create(this));
    }

    public void onV2TokenSuccess(int userId, Intent messageIntent, TokenResult tokenResult)
            throws Exception {
        if (view.isActive()) {
            // Saves the v2 token before asking the view to load initial info and finish.
            view.setTokenV2(tokenResult);
            view.getInitInfoAndFinish(userId, messageIntent);
        }
    }

    public void onV2TokenError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            // The status code is not read here; every token failure gets the same reopen message.
            view.showReOpenErrorMessage();
        }
    }

    /**
     * api 서버에서 로그인한 유저 정보를 요청한다.
     *
     * @param headerMap
     * @param url
     */
    @Override
    public void requestMyInfo(Map<String, String> headerMap, String url, Intent messageIntent) {
        // url is passed straight to the user client with the headers; messageIntent goes to the
        // profile consumer, as in requestV2Token.
        NetworkRequest.performAsyncRequest(userApi.getMyUserInfo(headerMap, url),
                IntroRegisterProfileConsumer.create(this, messageIntent),
                IntroRegisterErrorConsumer.create(this));
    }

    public void onMyInfoSuccess(Intent messageIntent, PrivateUserProfileResult info) throws Exception {
        if (view.isActive()) {
            // Stores the profile before handing it and the intent to the view.
            view.setLoginUserInfo(info);
            view.onUserInfoSucceed(info, messageIntent);
        }
    }

    public void onMyInfoError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            int code = HttpStatusCode.getStatusCode(throwable);
            // Profile failures reuse the register error message, keyed by the status code.
            view.showRegisterErrorMessage(code);
        }
    }
}
