/*
 * Drives ProfileNewActivity against BackendServer through its real views. Setup registers a user,
 * gives the stored row a koKR locale and a grade, and signs in as the login user. Each test then
 * opens the screen, edits it and checks the stored row, the activity's result and the cached login
 * user. `stored` is the same JsonObject the server keeps, so the assertions see the server's later
 * changes without reading the row again.
 */
package com.fenvonia.app.fendevo.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.testing.RecordingView;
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
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile edit screen as the profile opens it: a new nickname and a region picked from the
 * region dialog are saved and the screen closes with RESULT_OK; an empty nickname is refused
 * before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileNewActivityTest {

    private Context context;
    /**
     * The user's row as the server stores it; it is edited in place before sign-in and read back
     * after saving.
     */
    private JsonObject stored;

    @Before
    public void signIn() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        LoginResult mina = Accounts.register("mina");
        // A Korean user with a grade (the edit screen offers regions in koKR and needs a grade).
        stored = BackendServer.current().store().table("users").get(mina.getId());
        stored.addProperty("Locale", "koKR");
        stored.addProperty("Grade", "Grade8");
        // The locale and grade are set on the row before this call.
        Accounts.signInAsLoginUser(context, mina);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private ActivityController<ProfileNewActivity> open() {
        // setup() runs create, start and resume. The region row stays hidden until the screen has
        // its data, so open() waits for it to become visible before any test touches it.
        ActivityController<ProfileNewActivity> controller = Robolectric.buildActivity(ProfileNewActivity.class).setup();
        View region = controller.get().findViewById(R.id.relativeLayoutRegionSelect);
        assertTrue(RecordingView.until(() -> region.getVisibility() == View.VISIBLE));
        return controller;
    }

    @Test
    public void nicknameAndRegionAreSaved() {
        ProfileNewActivity activity = open().get();
        assertEquals("mina", ((EditText) activity.findViewById(R.id.editTextUserNickname)).getText().toString());

        ((EditText) activity.findViewById(R.id.editTextUserNickname)).setText("minaPark");
        Screens.tap(activity.findViewById(R.id.relativeLayoutRegionSelect));
        // Tapping shows the dialog fragment through a transaction; idling the main looper lets it
        // commit, so findFragmentByTag can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("regionSelectDialog");
        ListView regions = dialog.getView().findViewById(R.id.listViewRegion);
        // The dialog fills its list later; the wait ends once the adapter has at least one entry.
        assertTrue(RecordingView.until(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0));
        // The profile needs a real region: the "all regions" entry is left out.
        assertEquals("서울특별시", regions.getAdapter().getItem(0));
        // The test expects the entry at position 2 to be saved as RegionId 3, one more than its
        // position, and its name to show on the screen right away.
        Screens.tapItem(regions, 2);
        assertEquals("대구광역시", ((TextView) activity.findViewById(R.id.textViewUserRegion)).getText().toString());

        Screens.tap(activity.findViewById(R.id.buttonToolbarDone));
        // Saving goes through the server, so the wait ends when the activity finishes itself after
        // the answer.
        assertTrue(RecordingView.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("minaPark", stored.get("Nickname").getAsString());
        assertEquals(3, stored.get("RegionId").getAsInt());
        // The locally cached login user is updated too, not only the server row.
        assertEquals("minaPark", SimpleAccountInfo.getInstance(context).getLoginUser().getNickname());
    }

    @Test
    public void emptyNicknameIsRefused() {
        ProfileNewActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.editTextUserNickname)).setText("  ");
        Screens.tap(activity.findViewById(R.id.buttonToolbarDone));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.validateHintNickName), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.buttonToolbarDone).isEnabled());
        // The request log holds no account PUT, so the check happens before anything is sent.
        assertFalse(BackendServer.current().requests().toString().contains("PUT api-v1.studyapp.example/v1/account"));
        // The stored nickname keeps the name given at registration.
        assertEquals("mina", stored.get("Nickname").getAsString());
    }
}
