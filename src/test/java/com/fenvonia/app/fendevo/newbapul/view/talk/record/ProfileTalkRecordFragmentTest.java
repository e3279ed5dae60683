/*
 * Registers two accounts, signs in as mina and opens BapullerDetailActivity for nara's id, so the
 * talk page belongs to another user's profile. After the talk tab is tapped,
 * ProfileTalkRecordFragment is found among the child fragments of the activity's first fragment.
 * Posts go through a TalkPostDialog that is a child fragment of that page. Server rows and screen
 * text are polled with RecordingView.until because the answers come in later. The second post is
 * made after nara's row has been deleted from the server store.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.record;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailActivity;
import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailActivity;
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

import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The talk page of another user's profile: its write button posts a talk on that user's wall,
 * which the page then lists; the talk's comment button opens its detail. A talk that fails to post
 * stays listed with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTalkRecordFragmentTest {

    private Context context;

    @Before
    public void startServer() {
        // A fresh server for each test, so the talks table starts empty and the size check below
        // can expect exactly 1.
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void talkIsWrittenOnAProfileAndOpens() {
        LoginResult nara = Accounts.register("nara");
        // The viewer is mina, so the profile opened below is someone else's.
        Accounts.signInAsLoginUser(context, Accounts.register("mina"));

        BapullerDetailActivity profile = Robolectric.buildActivity(BapullerDetailActivity.class,
                new Intent(context, BapullerDetailActivity.class).putExtra("userId", nara.getId())).setup().get();
        // The window's decor view also reaches views inside fragments and dialogs, which the later
        // searches need.
        View screen = profile.getWindow().getDecorView();
        Screens.tap(profile.findViewById(R.id.relativeLayoutProfileTalk));
        // The write button appears only once the talk tab has loaded, so the test polls for it.
        assertTrue(RecordingView.until(() -> {
            View write = screen.findViewById(R.id.buttonTalkPost);
            return write != null && write.isShown();
        }));
        Screens.tap(screen.findViewById(R.id.buttonTalkPost));
        // Draining the looper commits the dialog's fragment transaction, so findFragmentByTag can
        // find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ProfileTalkRecordFragment page = null;
        // The page is nested two levels deep: first the activity's first fragment, then that
        // fragment's child manager.
        for (android.support.v4.app.Fragment f : profile.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof ProfileTalkRecordFragment) page = (ProfileTalkRecordFragment) f;
        }
        // The dialog is a child of the page's manager, not of the activity's.
        DialogFragment write = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("TalkPostDialog");
        ((EditText) write.getView().findViewById(R.id.editTextModify)).setText("Hello Nara");
        Screens.tap(write.getView().findViewById(R.id.buttonModifyDone));

        assertTrue(RecordingView.until(() -> BackendServer.current().store().table("talks").size() == 1));
        // ParentId equal to nara's id shows that the talk was posted on nara's wall, not on the
        // viewer's.
        List<JsonObject> talks = BackendServer.current().store().table("talks").where("ParentId", nara.getId());
        assertEquals("Hello Nara", talks.get(0).get("Text").getAsString());
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "Hello Nara")));

        assertTrue(RecordingView.until(() -> {
            View comment = screen.findViewById(R.id.buttonComment);
            return comment != null && comment.isShown();
        }));
        Screens.tap(screen.findViewById(R.id.buttonComment));
        // The comment button starts TalkDetailActivity with a talkId extra equal to the id the
        // server gave the talk.
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(TalkDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(talks.get(0).get("Id").getAsLong(), opened.getLongExtra("talkId", 0));

        // A talk the server refuses (Nara has left meanwhile) stays listed with its text.
        BackendServer.current().store().table("users").remove((long) nara.getId());
        Screens.tap(screen.findViewById(R.id.buttonTalkPost));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Looked up again, because this post opens a new dialog.
        write = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("TalkPostDialog");
        ((EditText) write.getView().findViewById(R.id.editTextModify)).setText("Are you there");
        Screens.tap(write.getView().findViewById(R.id.buttonModifyDone));
        // The error icon shows the failed post; the text check below shows the talk is still
        // listed.
        assertTrue(RecordingView.until(() -> {
            View error = screen.findViewById(R.id.icNetworkErrorContainer);
            return error != null && error.isShown();
        }));
        assertTrue(Screens.shows(screen, "Are you there"));
    }
}
