/*
 * Checks posting a talk on another user's wall and refusing an empty one. The poster signs in
 * while the wall owner's id goes into the userId extra. The success test waits for the activity to
 * finish, then reads the "talks" rows whose ParentId is the wall owner. The refusal test reads the
 * toast straight after the tap with no wait, so the refusal must happen before any request is
 * sent.
 */
package com.fenvonia.app.fendevo.page.talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The talk post screen as a profile's talk tab opens it (extra userId): the written talk goes to
 * that user's wall and the screen closes with RESULT_OK; an empty talk is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkPostActivityTest {

    private Context context;
    /**
     * Owner of the wall the talk is posted on; this account is registered but never signed in.
     */
    private LoginResult nara;

    @Before
    public void signIn() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        nara = Accounts.register("nara");
        // The signed-in account writes the talk on the other user's wall.
        Accounts.signIn(context, Accounts.register("mina"));
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private TalkPostActivity open() {
        // The userId extra chooses whose wall receives the talk.
        Intent intent = new Intent(context, TalkPostActivity_.class).putExtra("userId", nara.getId());
        return Robolectric.buildActivity(TalkPostActivity_.class, intent).setup().get();
    }

    @Test
    public void talkIsPostedOnTheUsersWall() {
        TalkPostActivity activity = open();
        ((EditText) activity.findViewById(R.id.editTextTalk)).setText("Hello Nara");
        Screens.tap(activity.findViewById(R.id.buttonToolbarDone));

        // Posting is asynchronous; the activity finishes only after the server has stored the
        // talk.
        assertTrue(RecordingView.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Talks are filed under the wall owner's id as ParentId, so exactly one must be found
        // there.
        List<JsonObject> talks = BackendServer.current().store().table("talks").where("ParentId", nara.getId());
        assertEquals(1, talks.size());
        assertEquals("Hello Nara", talks.get(0).get("Text").getAsString());
    }

    @Test
    public void emptyTalkIsRefused() {
        TalkPostActivity activity = open();
        ((EditText) activity.findViewById(R.id.editTextTalk)).setText("   ");
        Screens.tap(activity.findViewById(R.id.buttonToolbarDone));

        // The toast is read without waiting, so the empty-input check must run synchronously on
        // the tap.
        assertEquals(activity.getString(R.string.enterContentMessage2), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No talk reached the server.
        assertEquals(0, BackendServer.current().store().table("talks").size());
    }
}
