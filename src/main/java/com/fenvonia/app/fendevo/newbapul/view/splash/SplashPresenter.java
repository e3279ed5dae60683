/*
 * subscribe picks one of three entry paths from the stored state. The refresh path runs the token
 * request, onTokenV1Received, requestV2Token, onTokenV2Received, the profile request and
 * onUserInfoLoaded. The plain path requests the profile directly and, on a 401, joins the refresh
 * path. Each step stores its result through the view before the next request, because the next
 * request reads its headers from the view. Failures end in handleError; refreshed is the only
 * changing state, and nothing here resets it.
 */
package com.fenvonia.app.fendevo.newbapul.view.splash;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.LoginInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import net.fendevo.library.network.NetworkRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.SplashTokenV2ErrorConsumer;
import unnamed.SplashLoginResultConsumer;
import unnamed.SplashUserInfoCompleteAction;
import unnamed.SplashUserInfoErrorConsumer;
import unnamed.SplashRefreshTokenErrorConsumer;
import unnamed.SplashNoneRefreshUserInfoErrorConsumer;
import unnamed.SplashNoneRefreshUserInfoCompleteAction;
import unnamed.SplashProfileConsumer;
import unnamed.SplashTokenResultConsumer;
import unnamed.SplashNoneRefreshUserInfoConsumer;

/**
 * Signs the stored user in again at start: the v1 token is refreshed when it is near its expiry
 * (then a new v2 token is fetched), and the user's profile is reloaded. A token the server refuses
 * sends the view to re-login; no stored sign-in sends it to the intro (the view checks that).
 */
public class SplashPresenter implements SplashContract.Presenter {

    private static final String TAG = "SplashPresenter";

    @NonNull
    private final SplashContract.View view;

    /**
     * The v1 client serves the token endpoint; the v2 client serves the v2 token and the profile.
     */
    private final AccountApiServiceClient accountService;
    private final UserApiServiceClient userService;

    /**
     * Set once the stored token was refreshed, so a refused profile request after a refresh does
     * not refresh again.
     */
    private boolean refreshed;

    public SplashPresenter(@NonNull SplashContract.View splashView) {
        this.view = Preconditions.checkNotNull(splashView, "splashView cannot be null!");
        this.accountService = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1);
        this.userService = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2);
        this.view.setPresenter(this);
    }

    /**
     * Starts the check of the stored sign-in.
     */
    @Override
    public void subscribe() {
        if (!view.isActive()) {
            return;
        }
        // Checks run in order: no stored tokens opens the intro, an expiring v1 token is refreshed
        // first, and otherwise the tokens are used as stored.
        if (!view.hasAuthentication()) {
            view.openIntro();
        } else if (view.isExpiredV1Token()) {
            requestRefreshToken(view.getRefreshToken());
        } else {
            requestUserInfoWithoutRefresh();
        }
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestRefreshToken(@NonNull String refreshToken) {
        // Set before the request is sent, so a refresh that fails also counts and blocks the 401
        // retry.
        refreshed = true;
        // The refresh token goes as the map from LoginInput.toMap to the URL from
        // FendevoCubeUrl.TOKEN.toString(true, false).
        NetworkRequest.performAsyncRequest(
                accountService.getLoginResult(new LoginInput(refreshToken).toMap(), FendevoCubeUrl.TOKEN.toString(true, false)),
                SplashLoginResultConsumer.create(this), SplashRefreshTokenErrorConsumer.create(this));
    }

    public void onTokenV1Received(LoginResult loginResult) {
        if (view.isActive()) {
            // Stored first because requestV2Token takes its headers from the view's stored v1
            // token.
            view.setTokenV1(loginResult);
            requestV2Token(loginResult.getAccessToken());
        }
    }

    public void onRefreshTokenError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void requestV2Token(@NonNull String v1AccessToken) {
        // The v1 headers and the new v1 access token together are exchanged for the v2 token.
        NetworkRequest.performAsyncRequest(
                userService.getV2Token(view.getDefaultHeaders(CubeEnums.Server.v1), new TokenInput(v1AccessToken)),
                SplashTokenResultConsumer.create(this), SplashTokenV2ErrorConsumer.create(this));
    }

    public void onTokenV2Received(TokenResult tokenResult) {
        if (view.isActive()) {
            // The profile is then requested on the v2 client with v1 headers, the same call that
            // requestUserInfoWithoutRefresh makes.
            view.setTokenV2(tokenResult);
            // subscribeOn io runs the request off the main thread; observeOn mainThread delivers
            // the result where view calls are allowed.
            userService.getMyUserInfo(view.getDefaultHeaders(CubeEnums.Server.v1), FendevoCubeUrl.ME.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SplashProfileConsumer.create(this), SplashUserInfoErrorConsumer.create(this),
                            SplashUserInfoCompleteAction.getInstance());
        }
    }

    public void onTokenV2Error(Throwable throwable) {
        handleError(throwable);
    }

    public void onUserInfoLoaded(PrivateUserProfileResult userInfo) {
        if (view.isActive()) {
            // The profile is stored before the view moves on, so it is already in place for the
            // next screen.
            view.setLoginUserInfo(userInfo);
            view.onLoginSucceed(userInfo);
        }
    }

    public void onUserInfoError(Throwable throwable) {
        handleError(throwable);
    }

    public static void onUserInfoRequestComplete() {
        Log.d(TAG, "user info loaded after the token refresh");
    }

    @Override
    public void requestUserInfoWithoutRefresh() {
        userService.getMyUserInfo(view.getDefaultHeaders(CubeEnums.Server.v1), FendevoCubeUrl.ME.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashNoneRefreshUserInfoConsumer.create(this), SplashNoneRefreshUserInfoErrorConsumer.create(this),
                        SplashNoneRefreshUserInfoCompleteAction.getInstance());
    }

    /**
     * Both profile paths end in the same success handling.
     */
    public void onNoneRefreshUserInfoLoaded(PrivateUserProfileResult userInfo) {
        onUserInfoLoaded(userInfo);
    }

    /**
     * A token refused before its stored expiry is refreshed once; other errors are shown.
     */
    public void onNoneRefreshUserInfoError(Throwable throwable) {
        if (view.isActive()) {
            // For example, a first 401 with refreshed false starts requestRefreshToken; a 401
            // after a refresh goes to handleError and ends in onLoginRefused.
            if (HttpStatusCode.getStatusCode(throwable) == 401 && !refreshed) {
                requestRefreshToken(view.getRefreshToken());
            } else {
                handleError(throwable);
            }
        }
    }

    public static void onNoneRefreshUserInfoRequestComplete() {
        Log.d(TAG, "user info loaded with the stored token");
    }

    /**
     * 400 (the token endpoint's invalid_grant) and 401 mean the stored sign-in is no longer valid.
     */
    private void handleError(Throwable throwable) {
        // A view that is no longer active gets neither the re-login dialog nor a message.
        if (view.isActive()) {
            int statusCode = HttpStatusCode.getStatusCode(throwable);
            // Every other status is passed to the view as a message.
            if (statusCode == 400 || statusCode == 401) {
                view.onLoginRefused();
            } else {
                view.showMessage(statusCode);
            }
        }
    }
}
