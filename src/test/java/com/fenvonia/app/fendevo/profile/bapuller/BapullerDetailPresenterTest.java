package com.fenvonia.app.fendevo.profile.bapuller;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Another user's profile as the profile screen's presenter loads it, and a friend request the
 * other user accepts by asking back.
 */
@RunWith(RobolectricTestRunner.class)
public class BapullerDetailPresenterTest {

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

    private BapullerProfileResult loadBapuller(int userId) {
        RecordingView<BapullerDetailContract.View> profile = RecordingView.of(BapullerDetailContract.View.class);
        new BapullerDetailPresenter(profile.view)
                .requestBapullerInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), userId);
        return (BapullerProfileResult) profile.await("onUpdateBapullerInfo").args[0];
    }

    @Test
    public void profileShowsTheUserAndAFriendRequestIsAccepted() {
        LoginResult nara = Accounts.register("nara");
        LoginResult mina = Accounts.register("mina");
        Accounts.signIn(context, mina);

        RecordingView<BapullerDetailContract.View> profile = RecordingView.of(BapullerDetailContract.View.class);
        BapullerDetailPresenter presenter = new BapullerDetailPresenter(profile.view);
        presenter.requestUserInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2), nara.getId());
        PublicUserProfileResult user = (PublicUserProfileResult) profile.await("onUpdateUserInfo").args[0];
        assertEquals("nara", user.getNickname());
        assertEquals(CubeEnums.UserState.Normal, user.getState());
        assertEquals(CubeEnums.RelationType.None, loadBapuller(nara.getId()).relation);

        // Mina asks; the button shows the pending request until Nara asks back.
        presenter.requestAddFriend(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), nara.getId());
        assertEquals(CubeEnums.RelationType.Request, profile.await("onUpdatePeerButton").args[0]);
        assertEquals(0, loadBapuller(nara.getId()).friendCount);

        Accounts.signIn(context, nara);
        RecordingView<BapullerDetailContract.View> naraSees = RecordingView.of(BapullerDetailContract.View.class);
        new BapullerDetailPresenter(naraSees.view)
                .requestAddFriend(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), mina.getId());
        assertEquals(CubeEnums.RelationType.Friend, naraSees.await("onUpdatePeerButton").args[0]);

        Accounts.signIn(context, mina);
        BapullerProfileResult friend = loadBapuller(nara.getId());
        assertEquals(CubeEnums.RelationType.Friend, friend.relation);
        assertEquals(1, friend.friendCount);

        // Removing the friend ends it both ways.
        profile.clear();
        presenter.requestDeleteFriend(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), nara.getId());
        assertEquals(CubeEnums.RelationType.None, profile.await("onUpdatePeerButton").args[0]);
        assertEquals(0, loadBapuller(nara.getId()).friendCount);
    }
}
