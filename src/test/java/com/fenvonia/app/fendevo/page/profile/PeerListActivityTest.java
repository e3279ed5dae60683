/*
 * Checks that the friend list opened for a given user shows accepted friends and leaves out
 * pending requests. Peer rows are written straight into the server's "peers" table by peer, so no
 * friend-request flow runs. The list is opened for the first account while a third one is signed
 * in. The test waits until the friend's name appears before checking that the requested user's
 * name is absent.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvonia.api.api.model.LoginResult;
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

import server.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A user's friends as the profile's friend count opens them (extra userId): friends are listed,
 * a request not yet accepted is not.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerListActivityTest {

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

    /**
     * Inserts one directed relation row (from userId to opponentId) straight into the store,
     * skipping the app's request calls.
     */
    private static void peer(long userId, long opponentId, String relation) {
        JsonObject row = new JsonObject();
        row.addProperty("UserId", userId);
        row.addProperty("OpponentId", opponentId);
        row.addProperty("Relation", relation);
        BackendServer.current().store().table("peers").insert(row);
    }

    @Test
    public void friendsAreListed() {
        LoginResult nara = Accounts.register("nara");
        LoginResult jun = Accounts.register("jun");
        LoginResult mina = Accounts.register("mina");
        Accounts.signIn(context, mina);
        // An accepted friendship is stored as two Friend rows, one in each direction; the third
        // row is only a Request and must not be listed.
        peer(nara.getId(), mina.getId(), "Friend");
        peer(mina.getId(), nara.getId(), "Friend");
        peer(nara.getId(), jun.getId(), "Request");

        PeerListActivity activity = Robolectric.buildActivity(PeerListActivity_.class,
                new Intent(context, PeerListActivity_.class).putExtra("userId", nara.getId())).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The list loads asynchronously, so this polls until the friend's name appears.
        assertTrue(RecordingView.until(() -> Screens.showsContaining(screen, "mina")));
        // This absence check is meaningful only because the wait above proved the list had already
        // loaded.
        assertFalse(Screens.showsContaining(screen, "jun"));
    }
}
