/*
 * Runs the app's start screens under Robolectric against an in-process backend that is started
 * fresh before each test and stopped after it. AppRunner launches or starts activities, follows
 * the next activity the app starts, finds dialog fragments by tag and waits on conditions. Screens
 * taps only views a user could see. After each user step, the test reads the backend's stored
 * users or its request log to check what the app sent. Because each test gets a new server, the
 * only users in the store are the ones that test registers.
 */
package com.fenvonia.app.fendevo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.intro.IntroActivity;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.profile.ProfileInputActivity_;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendServer;

/**
 * The app's start as a user meets it: the first run (launcher, splash, intro, register, first
 * profile, main pages), a returning user signed in by the splash, a taken email at register and a
 * wrong password at login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Made again in every setUp, after the server is up, so no started activity or dialog carries
     * over between tests.
     */
    private AppRunner app;

    @Before
    public void setUp() {
        // Started before the runner is made. The taken-email test counts exactly one stored user
        // after registering one, so the store begins each test empty.
        BackendServer.start();
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * The first users row whose UserName equals the given address. It is looked up again on every
     * call, so a polling condition sees a save that lands later.
     */
    private static JsonObject user(String userName) {
        return BackendServer.current().store().table("users").first("UserName", userName);
    }

    /**
     * Puts the whole text in at once with setText rather than key by key, so the field's text
     * watchers see a single change.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void firstRun_registerAndFirstProfile_openTheMainPages() throws Exception {
        // A user who is not signed in ends up on the intro screen after the launch; follow gives
        // that started activity.
        app.launch();
        Activity intro = app.follow(IntroActivity.class);
        assertTrue(app.screen(), app.screen().contains(intro.getString(R.string.intro_title_01)));

        Screens.tap(intro.findViewById(R.id.buttonIntroRegister));
        View dialog = app.dialog("IntroRegisterDialog").getView();
        type(dialog, R.id.editTextLoginId, "mina@fendevo.test");
        // Idling lets the layout pass that follows the text change run before the field's width is
        // read.
        app.idle();
        // The clear icon shows beside the address; the field keeps its width.
        assertTrue(dialog.findViewById(R.id.editTextLoginId).getWidth() > 0);
        type(dialog, R.id.editTextLoginPassword, "secret77");
        type(dialog, R.id.editTextLoginPasswordConfirm, "secret77");
        ImageView agreement = dialog.findViewById(R.id.agreementCheckbox);
        // getCurrent gives the drawable that the checkbox's image shows for its present state. If
        // the tap changes the state, a different drawable object comes back, which is what
        // assertNotSame checks.
        Drawable notAgreed = agreement.getDrawable().getCurrent();
        Screens.tap(agreement);
        assertNotSame(notAgreed, agreement.getDrawable().getCurrent());
        Screens.tap(dialog.findViewById(R.id.buttonRegister));

        Activity profile = app.follow(ProfileInputActivity_.class);
        // The register dialog opens the profile screen with the boolean extra email set to true.
        assertTrue(profile.getIntent().getBooleanExtra("email", false));
        // The account has an email, so the first profile does not ask for one.
        assertEquals(View.GONE, profile.findViewById(R.id.profileInputEmailLayout).getVisibility());
        type(profile.getWindow().getDecorView(), R.id.profileInputNickName, "미나");
        Screens.tap(profile.findViewById(R.id.profileInputGrade));
        DialogFragment gradeDialog = app.dialog("GradeDialog");
        GridView grid = gradeDialog.getView().findViewById(R.id.gridViewDialog);
        // The grade's row is found by its value rather than a fixed index, so a change in the
        // grade order does not break the test. tapItem still fails if that row is not on screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) == CubeEnums.GradeFlag.Grade10) Screens.tapItem(grid, i);
        }
        Screens.tap(gradeDialog.getView().findViewById(R.id.buttonDialogDone));
        // Lets the dialog's result reach the profile screen before the grade label is read.
        app.idle();
        assertEquals(profile.getString(R.string.Grade10), ((TextView) profile.findViewById(R.id.profileInputGrade)).getText().toString());

        Screens.tap(profile.findViewById(R.id.buttonToolbarDone));
        // Polls the server's store until the saved nickname is there, because the save is
        // asynchronous.
        app.waitFor("profile saved", () -> "미나".equals(user("mina@fendevo.test").get("Nickname").getAsString()));
        // The main pages open 5 s after both the account and the user model are in; the clock is
        // moved on until then.
        app.waitFor("main pages started", () -> {
            // Each poll moves the clock on by one second, so the 5 s wait passes after about five
            // polls with no real 5 s sleep.
            app.advance(Duration.ofSeconds(1));
            return app.nextStarted() != null;
        });
        Activity main = app.follow(MainFendevoActivity.class);
        app.waitFor("main pages", () -> main.findViewById(R.id.linearLayoutMainTab).getVisibility() == View.VISIBLE);

        // The grade is stored under its enum name.
        assertEquals("Grade10", user("mina@fendevo.test").get("Grade").getAsString());
        // The first profile is also stored with IsProfileReliable set to true.
        assertTrue(user("mina@fendevo.test").get("IsProfileReliable").getAsBoolean());
    }

    @Test
    public void returningUser_signedInByTheSplash_goesStraightToTheMainPages() throws Exception {
        // Tokens are saved before the launch, so the splash finds a signed-in user and no intro or
        // register step runs.
        Accounts.signIn(RuntimeEnvironment.getApplication(), Accounts.register("joon"));

        Activity main = app.launch();
        app.waitFor("main pages", () -> main.findViewById(R.id.linearLayoutMainTab).getVisibility() == View.VISIBLE);
        app.waitFor("home page", () -> main.findViewById(R.id.homeScrollView) != null);
        // No unread notices: the notification link stays at the right, clear of the page title.
        assertTrue(main.findViewById(R.id.textViewNotification).getLeft() >= main.findViewById(R.id.textViewToolbarTitle).getRight());

        // Nothing was started after the main pages, so the intro never opened.
        assertNull("no intro", app.nextStarted());
        // The splash fetched the signed-in user from /v1/me. The message prints the whole request
        // log if the check fails.
        assertTrue(BackendServer.current().requests().toString(), BackendServer.current().requests().toString().contains("/v1/me"));
    }

    @Test
    public void login_withAWrongPassword_showsTheErrorAndStays() throws Exception {
        Accounts.register("hana");
        // Starts the intro directly, with no splash, since the user here is registered but not
        // signed in.
        Activity intro = app.start(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));

        Screens.tap(intro.findViewById(R.id.buttonIntroLogin));
        View dialog = app.dialog("IntroLoginDialog").getView();
        type(dialog, R.id.editTextLoginId, "hana@example.com");
        type(dialog, R.id.editTextLoginPassword, "wrong-one");
        Screens.tap(dialog.findViewById(R.id.buttonLogin));

        TextView validation = dialog.findViewById(R.id.textViewValidation);
        app.waitFor("login error", () -> intro.getString(R.string.errorLogin).equals(validation.getText().toString()));
        // The login button is still shown, so the dialog was not closed by the failed login.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttonLogin).getVisibility());
        assertNull("stays on the intro", app.nextStarted());
    }

    @Test
    public void register_withATakenEmail_showsItIsTakenAndStays() throws Exception {
        Accounts.register("hana");
        Activity intro = app.start(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));

        Screens.tap(intro.findViewById(R.id.buttonIntroRegister));
        View dialog = app.dialog("IntroRegisterDialog").getView();
        type(dialog, R.id.editTextLoginId, "hana@example.com");
        type(dialog, R.id.editTextLoginPassword, "secret77");
        type(dialog, R.id.editTextLoginPasswordConfirm, "secret77");
        Screens.tap(dialog.findViewById(R.id.agreementCheckbox));
        Screens.tap(dialog.findViewById(R.id.buttonRegister));

        TextView validation = dialog.findViewById(R.id.textViewValidation);
        app.waitFor("taken", () -> intro.getString(R.string.validationIdExist).equals(validation.getText().toString()));
        // Only the one row made by Accounts.register is stored, so the refused registration added
        // none.
        assertEquals(1, BackendServer.current().store().table("users").size());
        assertNull("stays on the intro", app.nextStarted());
    }
}
