/*
 * Registers two accounts, signs in as the second and gives SimpleAccountInfo a matching local
 * profile. A talk row is inserted straight into BackendServer's store, keeping the id the store
 * assigns. TalkDetailActivity is launched with that id as a long extra and driven by taps. Each
 * server round trip and each text appearing on screen is awaited with RecordingView.until. The
 * comment is deleted through its row menu, a popup and a confirmation dialog, all reached through
 * Robolectric shadows, and the activity's result is read after back.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A talk opened as the profile's talk page opens it (extra talkId, a long) shows the talk; a
 * comment typed in the bar is posted under it, and going back hands the talk's id to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkDetailActivityTest {

    private Context context;

    @Before
    public void startServer() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void talkIsShownAndTakesAComment_whichItsAuthorDeletes() {
        LoginResult nara = Accounts.register("nara");
        LoginResult mina = Accounts.register("mina");
        Accounts.signIn(context, mina);
        // The local login user gets the signed-in account's id and a nickname, so the screen's
        // current user is the same account that posts the comment.
        com.fenvonia.api.api.model.PrivateUserProfileResult me = new com.fenvonia.api.api.model.PrivateUserProfileResult();
        me.setId(mina.getId());
        me.setNickname("mina");
        SimpleAccountInfo.getInstance(context).setLoginUser(me);
        JsonObject talk = new JsonObject();
        // ParentId is the account whose wall holds the talk, the same column the profile test
        // queries after posting on a wall.
        talk.addProperty("ParentId", nara.getId());
        talk.addProperty("UserId", mina.getId());
        talk.addProperty("Text", "Hello Nara");
        // Stamped with the current time as an ISO date string.
        talk.addProperty("GenerateTime", server.Json.isoDate(new Date()));
        // insert returns the stored row with its assigned Id, read as a long to match the extra
        // type used below.
        long talkId = BackendServer.current().store().table("talks").insert(talk).get("Id").getAsLong();

        // The id is put as a long. getLongExtra, used for the result at the end, does not find an
        // int extra.
        Intent intent = new Intent(context, TalkDetailActivity.class).putExtra("talkId", talkId);
        TalkDetailActivity activity = Robolectric.buildActivity(TalkDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "Hello Nara")));

        ((EditText) activity.findViewById(R.id.editTextTalkComment)).setText("Nice to meet you");
        Screens.tap(activity.findViewById(R.id.buttonTalkCommentSend));
        // Waits until the store holds exactly one comment before reading its text.
        assertTrue(RecordingView.until(() -> BackendServer.current().store().table("comments").size() == 1));
        assertEquals("Nice to meet you", BackendServer.current().store().table("comments").all().get(0).get("Text").getAsString());
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "Nice to meet you")));
        // The input is expected empty once the comment shows, so the bar is cleared after posting.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextTalkComment)).getText().toString());

        // the author deletes the comment from its menu
        Screens.tap(activity.findViewById(R.id.imageButtonItemMenu));
        // Idling lets the popup menu show before the latest popup window is taken from the
        // application's shadow.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.buttonDelete));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirms in the alert dialog; only after this is the comments table expected to empty.
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(RecordingView.until(() -> BackendServer.current().store().table("comments").size() == 0));

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // 0 is the default when the extra is missing, so a missing id fails this comparison.
        assertEquals(talkId, shadowOf(activity).getResultIntent().getLongExtra("talkId", 0));
    }
}
