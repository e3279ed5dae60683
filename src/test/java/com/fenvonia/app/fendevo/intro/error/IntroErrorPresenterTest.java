/*
 * Drives IntroErrorPresenter through a View that records display calls as strings and replays the
 * steps the screen takes after a success. Before each test a user with password secret77 is
 * registered on a fresh BackendServer, so login() either fails or succeeds against a known
 * account. On success, the view forwards onLoginSucceed to requestV2Token and
 * getInitInfoAndFinish(userId, intent) to requestMyInfo. The presenter's own callbacks then carry
 * the flow on to onUserInfoSucceed. RecordingView.until polls for the awaited state because the
 * requests complete asynchronously.
 */
package com.fenvonia.app.fendevo.intro.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.LoginInput;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.testing.RecordingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The re-login after a refused sign-in: a wrong password shows the login error and gives the
 * buttons back; the right one gets the v2 token and the profile, then goes on with the given
 * Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroErrorPresenterTest {

    private Context context;
    /**
     * Recreated before every test, so calls, user and next never carry over between tests.
     */
    private View view;

    @Before
    public void setUp() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        view = new View();
        RegisterInput input = new RegisterInput();
        input.setUsername("hana@fendevo.test");
        input.setPassword("secret77");
        input.setConfirmPassword("secret77");
        // Registers through the v1 account client and blocks until the answer arrives, so the
        // account exists before any test logs in; the result itself is not kept.
        ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1).getRegisterResult(input).blockingFirst();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Builds a new presenter on every call and sends the login form as a map to the URL from
     * FendevoCubeUrl.TOKEN.toString(true, false).
     */
    private void login(String password) {
        new IntroErrorPresenter(view).requestLogin(new LoginInput("hana@fendevo.test", password).toMap(),
                FendevoCubeUrl.TOKEN.toString(true, false));
    }

    @Test
    public void wrongPassword_showsTheLoginError() throws Exception {
        login("wrong-one");
        assertTrue("error", RecordingView.until(() -> view.calls.contains("showLoginErrorMessage 400")));

        // The order shows that both button sets are disabled before the request and re-enabled
        // before the error is shown, followed by the animation; any extra call breaks the match.
        assertEquals("[buttons false, allButtons false, buttons true, allButtons true, showLoginErrorMessage 400, runValidationAnimation]",
                view.calls.toString());
    }

    @Test
    public void rightPassword_signsInAgainAndGoesOn() throws Exception {
        login("secret77");
        // Waits until onUserInfoSucceed has stored the intent, which is the last step of the
        // chain.
        assertTrue("profile", RecordingView.until(() -> view.next != null));

        // Same instance, not just an equal one: the Intent handed over in onLoginSucceed travels
        // through the token and profile steps unchanged.
        assertSame(view.intent, view.next);
        assertEquals("hana@fendevo.test", view.user.getEmail());
        // Only setTokenV1 and setTokenV2 store authentication here, so this holds only if the
        // presenter called them.
        assertEquals(true, FendevoCubeApi2.getInstance().HasAuthentication(context));
    }

    /**
     * Every display call is recorded as a string, and the success steps call back into the
     * presenter through the presenter field.
     */
    private class View implements IntroErrorContract.View {
        final List<String> calls = new ArrayList<>();
        /**
         * The fixed Intent handed to requestV2Token; the success test compares it by identity.
         */
        final Intent intent = new Intent("next");
        IntroErrorContract.Presenter presenter;
        PrivateUserProfileResult user;
        Intent next;

        @Override public void setPresenter(IntroErrorContract.Presenter presenter) { this.presenter = presenter; }
        /**
         * Always active and always valid, so the presenter never stops early because of view state
         * or local validation.
         */
        @Override public boolean isActive() { return true; }
        @Override public boolean validateLogin() { return true; }
        @Override public void runValidationAnimation() { calls.add("runValidationAnimation"); }
        @Override public void setLoginButtonEnable(boolean isEnable) { calls.add("buttons " + isEnable); }
        @Override public void setAllButtonsEnable(boolean isEnable) { calls.add("allButtons " + isEnable); }
        @Override public void onLoginSucceed(@NonNull LoginResult loginResult) {
            // Passes the v1 access token and the user id on to the v2 token request, carrying the
            // intent along.
            presenter.requestV2Token(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1),
                    new TokenInput(loginResult.getAccessToken()), loginResult.getId(), intent);
        }
        @Override public void onNaverLoginSucceed(@NonNull LoginResult loginResult) { }
        @Override public void onUserInfoSucceed(@NonNull PrivateUserProfileResult userInfo, Intent intent) {
            user = userInfo;
            next = intent;
        }
        @Override public void setTokenV1(@NonNull LoginResult loginResult) {
            FendevoCubeApi2.getInstance().SetAuthentication(context, loginResult);
        }
        @Override public void setTokenV2(@NonNull TokenResult tokenResult) {
            FendevoCubeApi2.getInstance().SetAuthentication(context, tokenResult);
        }
        @Override public void setLoginUserInfo(@NonNull PrivateUserProfileResult userInfo) { }
        @Override public void showMessage(@Nullable String message) { calls.add("showMessage " + message); }
        @Override public void showMessage(int statusCode) { calls.add("showMessage " + statusCode); }
        @Override public void showLoginErrorMessage(int statusCode) { calls.add("showLoginErrorMessage " + statusCode); }
        @Override public void showReOpenErrorMessage() { calls.add("showReOpenErrorMessage"); }
        @Override public void showNaverErrorMessage(int statusCode) { calls.add("showNaverErrorMessage " + statusCode); }
        /**
         * No-op: only the overload that takes a user id continues the chain.
         */
        @Override public void getInitInfoAndFinish(Intent intent) { }
        @Override public void getInitInfoAndFinish(int userId, Intent intent) {
            // Requests the signed-in user's profile; the result comes back in onUserInfoSucceed
            // together with the same intent.
            presenter.requestMyInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), FendevoCubeUrl.ME.toString(), intent);
        }
    }
}
