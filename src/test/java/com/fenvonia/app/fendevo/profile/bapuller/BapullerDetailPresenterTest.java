/*
 * Runs BapullerDetailPresenter against the in-process BackendServer and captures its view
 * callbacks with a RecordingView that the test awaits. Two registered users are made friends in
 * both directions by rows written straight into the peers table. The presenter then loads the
 * other user's profile and deletes the friendship. Each test gets its own server, started before
 * it and stopped after.
 */
package com.fenvonia.app.fendevo.profile.bapuller;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Removing a friend from the profile (the confirmation's OK): the button goes back to "add" and
 * the friendship is gone both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class BapullerDetailPresenterTest {

    private Context context;

    @Before
    public void startServer() {
        // Started before anything registers, since the test writes its rows through
        // BackendServer.current().
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Inserts one direction of a friendship only, so the test calls it once for each user and then
     * expects an empty table after the delete.
     */
    private static JsonObject friend(long userId, long opponentId) {
        JsonObject row = new JsonObject();
        row.addProperty("UserId", userId);
        row.addProperty("OpponentId", opponentId);
        row.addProperty("Relation", "Friend");
        return BackendServer.current().store().table("peers").insert(row);
    }

    @Test
    public void removedFriendIsGoneBothWays() {
        LoginResult nara = Accounts.register("nara");
        LoginResult mina = Accounts.register("mina");
        Accounts.signIn(context, mina);
        // mina is the signed-in user whose headers the presenter sends, and both rows are written
        // so the friendship exists from each side.
        friend(mina.getId(), nara.getId());
        friend(nara.getId(), mina.getId());

        RecordingView<BapullerDetailContract.View> profile = RecordingView.of(BapullerDetailContract.View.class);
        BapullerDetailPresenter presenter = new BapullerDetailPresenter(profile.view);
        presenter.requestBapullerInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), nara.getId());
        // await returns the arguments of the presenter's onUpdateBapullerInfo call; the profile is
        // nara's, whose one friend row points at mina, hence a count of 1.
        BapullerProfileResult before = (BapullerProfileResult) profile.await("onUpdateBapullerInfo").args[0];
        assertEquals(CubeEnums.RelationType.Friend, before.relation);
        assertEquals(1, before.friendCount);

        presenter.requestDeleteFriend(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), nara.getId());
        assertEquals(CubeEnums.RelationType.None, profile.await("onUpdatePeerButton").args[0]);
        // Zero rows shows the delete removed both directions, not only mina's row.
        assertEquals(0, BackendServer.current().store().table("peers").size());
    }
}
