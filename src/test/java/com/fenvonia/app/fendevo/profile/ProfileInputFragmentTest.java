/*
 * Tests the first-profile form in a bare Host activity that counts the success and failure
 * callbacks the fragment reports. setUp starts the server, signs in a new account as the login
 * user, adds the fragment for an account with a valid email and drains the main looper. One test
 * picks a grade in the grade dialog, calls postProfileInput and polls the store and the callbacks.
 * The other leaves the grade unset and checks that the failure is counted and no account update
 * was sent. tearDown waits for the learning model before stopping the server.
 */
package com.fenvonia.app.fendevo.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendServer;

/**
 * The first profile after registering: nickname and grade (from the grade dialog) are sent to
 * the server, and the host hears of the success once the profile is saved; a missing grade stops
 * it before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileInputFragmentTest {

    /** Stands in for ProfileInputActivity_, which starts the main pages on success. */
    public static class Host extends FendevoFragmentActivity implements OnSuccessFailureListener {
        /**
         * Counts onSuccess calls; the success test waits for exactly one.
         */
        int successes;
        /**
         * Counts onFailure calls; the missing-grade test expects exactly one.
         */
        int failures;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with the
            // app's theme.
            setTheme(R.style.Theme_Fendevo);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The fragment is added into a frame with this id, so the frame needs it before the
            // transaction runs.
            frame.setId(R.id.contentFrame);
            setContentView(frame);
        }

        @Override public void onSuccess() { successes++; }
        @Override public void onFailure(int errorStringResId) { failures++; }
    }

    private Host host;
    private ProfileInputFragment fragment;

    @Before
    public void setUp() {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Accounts.signInAsLoginUser(context, Accounts.register("mina"));

        host = Robolectric.buildActivity(Host.class).setup().get();
        // As ProfileInputActivity hosts it for an account that has an email.
        fragment = ProfileInputFragment_.builder().isValidEmail(true).build();
        // commitNow attaches the fragment synchronously, and idling the main looper then runs the
        // work it posted while being shown.
        host.getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // The fragment starts building the learning model when shown; it is let finish, or the
        // next test's build would wait behind this one's for good.
        assertTrue("model built", RecordingView.until(15, () -> SuperModel.GetSuperModelIfExist() != null));
        BackendServer.stop();
    }

    private static JsonObject user() {
        // The signed-in account's row, found by its user name, so the tests see what the server
        // stored.
        return BackendServer.current().store().table("users").first("UserName", "mina@example.com");
    }

    @Test
    public void nicknameAndGrade_areSavedAndReported() throws Exception {
        // With isValidEmail set, the email part of the form is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.profileInputEmailLayout).getVisibility());
        ((EditText) host.findViewById(R.id.profileInputNickName)).setText("미나");
        Screens.tap(host.findViewById(R.id.profileInputGrade));
        // The grade dialog is shown through posted work, so the looper is drained before the
        // dialog is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("GradeDialog");
        GridView grid = dialog.getView().findViewById(R.id.gridViewDialog);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grade10 is found by enum value, not by its position in the grid.
            if (grid.getAdapter().getItem(i) == CubeEnums.GradeFlag.Grade10) Screens.tapItem(grid, i);
        }
        Screens.tap(dialog.getView().findViewById(R.id.buttonDialogDone));
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen grade is shown on the form as its string resource.
        assertEquals(host.getString(R.string.Grade10), ((TextView) host.findViewById(R.id.profileInputGrade)).getText().toString());

        // Called directly, rather than through a button, to start the save.
        fragment.postProfileInput();
        assertTrue("profile saved", RecordingView.until(15, () -> "미나".equals(user().get("Nickname").getAsString())));
        assertTrue("success", RecordingView.until(15, () -> {
            // Each poll advances the main looper clock by one second, so callbacks posted with a
            // delay get to run before successes is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return host.successes == 1;
        }));

        // The grade is stored by its enum name, and the profile is marked reliable.
        assertEquals("Grade10", user().get("Grade").getAsString());
        assertTrue(user().get("IsProfileReliable").getAsBoolean());
        assertEquals(0, host.failures);
    }

    @Test
    public void withoutAGrade_nothingIsSent() {
        ((EditText) host.findViewById(R.id.profileInputNickName)).setText("미나");

        fragment.postProfileInput();
        // Draining the looper is enough for the failure, so the missing grade is caught before any
        // network call.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, host.failures);
        // The server's request log must not contain the account update request.
        assertFalse(BackendServer.current().requests().toString().contains("PUT api-v1.studyapp.example/v1/account"));
    }
}
