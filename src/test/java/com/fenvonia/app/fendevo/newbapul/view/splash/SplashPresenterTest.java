/*
 * Each test registers and signs in through Accounts as needed, creates SplashPresenter with the
 * in-file View, calls subscribe and reads back the ordered names the View recorded. The View
 * answers the presenter from FendevoCubeApi2's stored tokens. A test can set expired and
 * refreshToken to force the expiry path and substitute a refresh token. The presenter calls
 * BackendServer asynchronously, so tests wait with RecordingView.until for a decisive callback.
 * The intro test asserts straight after subscribe, so without stored authentication the intro must
 * be opened synchronously.
 */
package com.fenvonia.app.fendevo.newbapul.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/**
 * The splash's sign-in at start, against the replacement server, with a view that does what
 * SplashFragment does with the stored tokens: a returning user's profile is loaded, a token near
 * its expiry is refreshed first, a refused one asks for re-login, and without one the intro opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    private Context context;
    /**
     * Created fresh for every test, so calls starts empty and expired starts false.
     */
    private View view;

    @Before
    public void setUp() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        view = new View();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void storedTokens_loadTheProfile() throws Exception {
        LoginResult login = Accounts.register("joon");
        Accounts.signIn(context, login);

        new SplashPresenter(view).subscribe();
        // Waits for onLoginSucceed; the message names the stage if the wait times out.
        assertTrue("sign-in", RecordingView.until(() -> view.calls.contains("onLoginSucceed")));

        assertEquals(login.getId(), view.user.getId());
        assertEquals("joon@example.com", view.user.getEmail());
        // The profile request in the log shows the user info came from the server, not only from
        // the stored login.
        assertTrue(BackendServer.current().requests().toString().contains("GET api-v1.studyapp.example/v1/me"));
    }

    @Test
    public void tokenNearItsExpiry_isRefreshedBeforeTheProfile() throws Exception {
        LoginResult login = Accounts.register("hana");
        Accounts.signIn(context, login);
        view.expired = true;

        new SplashPresenter(view).subscribe();
        assertTrue("sign-in", RecordingView.until(() -> view.calls.contains("onLoginSucceed")));

        // The full list fixes the order: both tokens are stored before the profile arrives, and no
        // showMessage or refusal appears in between.
        assertEquals("[setTokenV1, setTokenV2, setLoginUserInfo, onLoginSucceed]", view.calls.toString());
        // The stored access token differs from the one registration returned, so setTokenV1 saved
        // the refreshed token.
        assertNotEquals(login.getAccessToken(), FendevoCubeApi2.getInstance().getAuth(context));
        assertEquals(login.getId(), view.user.getId());
    }

    @Test
    public void refusedToken_asksForReLogin() throws Exception {
        Accounts.signIn(context, Accounts.register("suji"));
        view.expired = true;
        // A refresh token the server does not know. With expired set, the presenter has to try it
        // and is refused.
        view.refreshToken = "not-a-token";

        new SplashPresenter(view).subscribe();
        // Waits for any call at all, then requires the only one to be onLoginRefused, so no token
        // was stored and no message was shown first.
        assertTrue("refusal", RecordingView.until(() -> !view.calls.isEmpty()));

        assertEquals("[onLoginRefused]", view.calls.toString());
    }

    @Test
    public void noStoredSignIn_opensTheIntro() {
        new SplashPresenter(view).subscribe();

        assertEquals("[openIntro]", view.calls.toString());
    }

    /** Keeps the tokens where SplashFragment keeps them (FendevoCubeApi2's preferences). */
    private class View implements SplashContract.View {
        /**
         * Callback names in the order the presenter made them; tests compare its toString.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set by a test to make isExpiredV1Token true and send the presenter down the refresh
         * path.
         */
        boolean expired;
        /**
         * When null, the refresh token stored by FendevoCubeApi2 is returned instead.
         */
        String refreshToken;
        /**
         * The profile given to onLoginSucceed, kept for the id and email checks.
         */
        PrivateUserProfileResult user;

        @Override public void setPresenter(SplashContract.Presenter presenter) { }
        @Override public boolean isActive() { return true; }
        @Override public boolean hasAuthentication() { return FendevoCubeApi2.getInstance().HasAuthentication(context); }
        @Override public boolean isExpiredV1Token() { return expired; }
        @Override public String getRefreshToken() {
            return refreshToken != null ? refreshToken : FendevoCubeApi2.getInstance().getRefreshAuth(context);
        }
        @Override public Map<String, String> getDefaultHeaders(CubeEnums.Server server) {
            return FendevoCubeApi2.getDefaultHeaders(context, server);
        }
        /**
         * Storing each token in FendevoCubeApi2 is what the refresh test reads back through
         * getAuth.
         */
        @Override public void setTokenV1(@NonNull LoginResult loginResult) {
            calls.add("setTokenV1");
            FendevoCubeApi2.getInstance().SetAuthentication(context, loginResult);
        }
        @Override public void setTokenV2(@NonNull TokenResult tokenResult) {
            calls.add("setTokenV2");
            FendevoCubeApi2.getInstance().SetAuthentication(context, tokenResult);
        }
        /**
         * Only recorded; the profile is kept from onLoginSucceed instead.
         */
        @Override public void setLoginUserInfo(@NonNull PrivateUserProfileResult userInfo) { calls.add("setLoginUserInfo"); }
        @Override public void onLoginSucceed(@NonNull PrivateUserProfileResult userInfo) {
            calls.add("onLoginSucceed");
            user = userInfo;
        }
        @Override public void onLoginRefused() { calls.add("onLoginRefused"); }
        @Override public void openIntro() { calls.add("openIntro"); }
        @Override public void showMessage(int statusCode) { calls.add("showMessage " + statusCode); }
        @Override public void showMessage(@Nullable String message) { calls.add("showMessage " + message); }
    }
}
