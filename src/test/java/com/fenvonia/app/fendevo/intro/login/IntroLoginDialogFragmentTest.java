/*
 * Launches the app through AppRunner, opens the intro's login dialog, and signs in with Naver or
 * Facebook against a fresh BackendServer. It then checks the profile-input screen that follows and
 * the user row the server stored. The user helper reads the first row of the users table with the
 * given LoginProvider. Whether that row exists shows whether a sign-in was accepted.
 */
package com.fenvonia.app.fendevo.intro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.intro.IntroActivity;
import com.fenvonia.app.fendevo.page.register.RegisterFacebookActivity;
import com.fenvonia.app.fendevo.profile.ProfileInputActivity_;
import com.fenvonia.app.fendevo.start.AppRunner;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonObject;
import com.sromku.simple.fb.SimpleFacebook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import server.BackendServer;

/**
 * Naver and Facebook sign-in from the intro's login dialog (the stand-in accounts of the two SDKs): each reaches the
 * first profile as a new user of that provider; a Naver token that is not the account's is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroLoginDialogFragmentTest {

    /**
     * One runner per test instance; loginDialog() and the tests share it to launch, follow
     * activities and wait.
     */
    private final AppRunner app = new AppRunner();

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The login dialog of the intro reached from the launcher. */
    private IntroLoginDialogFragment loginDialog() throws Exception {
        app.launch();
        // Taps the login button on the intro the launcher led to; the dialog is then looked up by
        // its fragment tag.
        Screens.tap(app.follow(IntroActivity.class).findViewById(R.id.buttonIntroLogin));
        return (IntroLoginDialogFragment) app.dialog("IntroLoginDialog");
    }

    private static JsonObject user(String provider) {
        // Returns null when no user has that provider, which the refused-token check relies on.
        return BackendServer.current().store().table("users").first("LoginProvider", provider);
    }

    @Test
    public void naverSignIn_reachesTheFirstProfile_aWrongTokenIsRefused() throws Exception {
        // Set before the dialog is built, so it is created under the Korean locale.
        Locale.setDefault(Locale.KOREA); // the Naver button is offered in Korean
        IntroLoginDialogFragment dialog = loginDialog();

        // A token the Naver SDK hands over that is not its account's, sent as the dialog sends one.
        new IntroLoginPresenter(dialog).requestNaverLogin(new NaverLoginInput("forged-token", CubeEnums.FendevoLocale.koKR));
        // The refusal appears as text in the dialog's validation view.
        TextView validation = dialog.getView().findViewById(R.id.textViewValidation);
        // Waits for the 401 message rather than a fixed delay, since the request completes
        // asynchronously.
        app.waitFor("refused", () -> dialog.getString(R.string.errorMessage401).equals(validation.getText().toString()));
        // The refused token created no Naver user row.
        assertNull(user("Naver"));

        // The dialog's own Naver button, whose account the server accepts.
        Screens.tap(dialog.getView().findViewById(R.id.relativeLayoutLoginNaver));
        Activity profile = app.follow(ProfileInputActivity_.class);
        assertEquals("naver", profile.getIntent().getStringExtra("provider"));
        // The koKR locale chosen above is what the server stored for the new user.
        assertEquals("koKR", user("Naver").get("Locale").getAsString());
        // The account has no email, so the first profile asks for one.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profileInputEmailLayout).getVisibility());
    }

    @Test
    public void facebookSignIn_reachesTheFirstProfile() throws Exception {
        Screens.tap(loginDialog().getView().findViewById(R.id.relativeLayoutLoginFacebook));
        // Kept before following, because the intro is the activity that will receive the Facebook
        // screen's result.
        Activity intro = app.current();
        // The intent the intro started, needed to route the result back to it.
        Intent started = app.nextStarted();
        Activity facebook = app.follow(RegisterFacebookActivity.class);
        app.waitFor("Facebook sign-in", facebook::isFinishing);
        // The Facebook screen's result code and intent are handed to the intro by hand, together
        // with the intent that started it.
        shadowOf(intro).receiveResult(started, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());

        // The intro starts the profile screen only after handling the result, so this waits for
        // that start.
        app.waitFor("first profile", () -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity profile = app.start(shadowOf(intro).getNextStartedActivity());
        assertEquals(ProfileInputActivity_.class, profile.getClass());
        // The profile id and name come from the SimpleFacebook constants, so both the screen and
        // the server's new user carry the SDK account.
        assertEquals(SimpleFacebook.PROFILE_ID, profile.getIntent().getStringExtra("providerUserId"));
        assertEquals(SimpleFacebook.PROFILE_NAME, user("Facebook").get("Nickname").getAsString());
    }
}
