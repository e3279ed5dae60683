/*
 * Before each test, a newly registered user is signed in against the local BackendServer.
 * MainSettingActivity is then opened the way a link opens it: ShareNewActivity gets a VIEW intent
 * for the settings link, and the intent it starts is used to build the settings activity. Taps go
 * through Screens, and the main looper is drained after each page change. RecordingView.until
 * polls for work that ends later, such as server writes or the activity finishing. Assertions read
 * both the screen and the server store's users, marketing and unregistered tables, so each test
 * checks that the change reached the server.
 */
package com.fenvonia.app.fendevo.newbapul.view.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.ShareNewActivity;
import com.fenvonia.app.fendevo.intro.IntroActivity;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings as the link fendevo://settings opens them (through the app's link router): a notification switch turned off stays
 * off when the page is opened again and a marketing switch turned off reaches the server; leaving
 * the service is refused for a wrong id, and done for the right one, which sends the user to the
 * intro; another language chosen in the language dialog is stored and the main screen restarted, also
 * when the user has left the page before the server answered.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSettingActivityTest {

    private Context context;
    /**
     * The registered account; its id keys the rows in the server's tables that the tests read and
     * edit.
     */
    private LoginResult mina;

    @Before
    public void signIn() throws Exception {
        // Started first, so that BackendServer.current() used below refers to this run's server.
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        mina = Accounts.register("mina");
        // An English user: no marketing switches, no subscription check before leaving.
        JsonObject stored = BackendServer.current().store().table("users").get(mina.getId());
        stored.addProperty("Locale", "enUS");
        Accounts.signInAsLoginUser(context, mina);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * For tests that need only the resumed activity and not its lifecycle.
     */
    private MainSettingActivity open() {
        return start().get();
    }

    /**
     * Returns the controller so a test can still pause and stop the page after setup, as the last
     * language test does.
     */
    private ActivityController<MainSettingActivity> start() {
        // A tapped link reaches the app's link router, which opens the settings.
        ShareNewActivity router = Robolectric.buildActivity(ShareNewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fendevo://settings"))).setup().get();
        // Robolectric records the started intent but does not launch it, so the test builds the
        // settings activity from that intent itself.
        Intent intent = shadowOf(router).getNextStartedActivity();
        // Fails early if the link router sent the link to some other screen.
        assertEquals(MainSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainSettingActivity.class, intent).setup();
    }

    @Test
    public void noticeSwitchTurnedOffIsKept() {
        MainSettingActivity activity = open();
        Screens.tap(activity.findViewById(R.id.settingNotice));
        ShadowLooper.idleMainLooper();
        // The toolbar title confirms the notice sub-page is the one showing.
        assertEquals(activity.getString(R.string.settingPushAlarm), ((android.widget.TextView) activity.findViewById(R.id.textViewToolbarTitle)).getText().toString());
        SwitchCompat sound = activity.findViewById(R.id.switchPushSound);
        // On at first for a new user, so the tap below turns it off.
        assertTrue(sound.isChecked());
        Screens.tap(sound);
        assertFalse(sound.isChecked());

        // Back returns to the main settings list, whose title is checked next. Reopening the
        // notice page then rebuilds the switches from what was stored.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.menuSettings), ((android.widget.TextView) activity.findViewById(R.id.textViewToolbarTitle)).getText().toString());
        Screens.tap(activity.findViewById(R.id.settingNotice));
        ShadowLooper.idleMainLooper();
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switchPushSound)).isChecked());
        // Vibrate is still on, so only the tapped switch changed.
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switchPushVibrate)).isChecked());
    }

    @Test
    public void marketingSwitchTurnedOffReachesTheServer() {
        // Set on both the server row and the local login user, so the app and the server agree
        // that the user is Korean. Marketing switches appear for such a user, unlike the English
        // default set in signIn.
        JsonObject stored = BackendServer.current().store().table("users").get(mina.getId());
        stored.addProperty("Locale", "koKR");
        SimpleAccountInfo.getInstance(context).getLoginUser().setLocale(CubeEnums.FendevoLocale.koKR);

        MainSettingActivity activity = open();
        Screens.tap(activity.findViewById(R.id.settingNotice));
        ShadowLooper.idleMainLooper();
        // No consent stored yet: the server answers 404, the switches show on.
        assertTrue(RecordingView.until(() -> BackendServer.current().requests().toString().contains("GET api-v2.studyapp.example/v2/user/marketing")));
        SwitchCompat email = activity.findViewById(R.id.switchEmail);
        assertTrue(email.isChecked());
        // The tap turns email consent off; the page is left right after, and the poll below waits
        // for the consent row the server stores.
        Screens.tap(email);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        assertTrue(RecordingView.until(() -> BackendServer.current().store().table("marketing").first("UserId", mina.getId()) != null));
        JsonObject consent = BackendServer.current().store().table("marketing").first("UserId", mina.getId());
        assertFalse(consent.get("emailAgreement").getAsBoolean());
        // SMS stays agreed, so only the email switch was changed.
        assertTrue(consent.get("smsAgreement").getAsBoolean());
    }

    @Test
    public void unregisterRefusesAWrongIdAndSendsToTheIntro() {
        MainSettingActivity activity = open();
        Screens.tap(activity.findViewById(R.id.settingUnregister));
        ShadowLooper.idleMainLooper();
        EditText userId = activity.findViewById(R.id.editTextUnregisterUserId);

        userId.setText("someone@example.com");
        Screens.tap(activity.findViewById(R.id.buttonUnregister));
        ShadowLooper.idleMainLooper();
        // The toast names the address the user must type.
        assertEquals(activity.getString(R.string.unregister_toast_inputUserId, "mina@example.com"), ShadowToast.getTextOfLatestToast());
        // A refused id sends no unregister request, and the user row stays on the server.
        assertFalse(BackendServer.current().requests().toString().contains("/v1/account/unregister"));
        assertNotNull(BackendServer.current().store().table("users").get(mina.getId()));

        userId.setText("mina@example.com");
        Screens.tap(activity.findViewById(R.id.buttonUnregister));
        // Unregistering ends off the main thread, so the test polls until the page finishes.
        assertTrue(RecordingView.until(activity::isFinishing));
        assertNull(BackendServer.current().store().table("users").get(mina.getId()));
        // The user row is gone, and a row for the same id now exists in unregistered.
        assertEquals("None", BackendServer.current().store().table("unregistered").first("UserId", mina.getId()).get("LeftReason").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The local sign-in is cleared too, not only the server account.
        assertFalse(FendevoCubeApi2.getInstance().HasAuthentication(context));
    }

    @Test
    public void languageChosenInTheDialogIsStored() {
        MainSettingActivity activity = open();
        Screens.tap(activity.findViewById(R.id.settingLanguage));
        ShadowLooper.idleMainLooper();
        // The language choices live in the DialogFragment's own window, so its views are looked up
        // through the dialog's decor view and not the activity's.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LanguageDialog")).getDialog().getWindow().getDecorView();
        Screens.tap(dialog.findViewById(R.id.radioButtonKoKR));
        Screens.tap(dialog.findViewById(R.id.buttonDoneDialog));

        assertTrue(RecordingView.until(activity::isFinishing));
        // The choice is checked in three places: the server row, the local login user, and the
        // restart of MainFendevoActivity.
        assertEquals("koKR", BackendServer.current().store().table("users").get(mina.getId()).get("Locale").getAsString());
        assertEquals(CubeEnums.FendevoLocale.koKR, SimpleAccountInfo.getInstance(context).getLoginUser().getLocale());
        assertEquals(MainFendevoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageStoredAfterTheUserLeftRestartsTheMainScreen() {
        // The controller is kept so the page can be paused and stopped while the language request
        // is still in flight.
        ActivityController<MainSettingActivity> page = start();
        MainSettingActivity activity = page.get();
        Screens.tap(activity.findViewById(R.id.settingLanguage));
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LanguageDialog")).getDialog().getWindow().getDecorView();
        Screens.tap(dialog.findViewById(R.id.radioButtonKoKR));
        Screens.tap(dialog.findViewById(R.id.buttonDoneDialog));
        // The user leaves the app before the answer comes.
        page.pause().stop().saveInstanceState(new Bundle());

        // Even though the page was stopped and had saved its state before the answer came, it
        // still finishes and starts the main screen.
        assertTrue(RecordingView.until(activity::isFinishing));
        assertEquals("koKR", BackendServer.current().store().table("users").get(mina.getId()).get("Locale").getAsString());
        assertEquals(MainFendevoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
