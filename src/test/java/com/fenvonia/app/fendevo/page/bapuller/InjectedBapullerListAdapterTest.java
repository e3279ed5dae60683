/*
 * Registers three accounts, signs in as the third and drives the adapter directly. The generated
 * InjectedBapullerListAdapter_ supplies the instance, and a query is set before refresh loads it
 * from BackendServer. Once rows arrive, the test requests a friend for the first row and waits for
 * that row's relation and the peers table to change.
 */
package com.fenvonia.app.fendevo.page.bapuller;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerListQuery;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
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
import static org.junit.Assert.assertTrue;

/**
 * The answerer search's list (as BapullerListFragment drives it): a nickname search finds the
 * matching answerers but not oneself, and a friend request from a row shows in that row.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectedBapullerListAdapterTest {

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
    public void searchFindsAnswerersAndAFriendRequestShowsInTheRow() {
        LoginResult nara = Accounts.register("nara");
        Accounts.register("jun");
        Accounts.signIn(context, Accounts.register("naeun"));

        InjectedBapullerListAdapter list = InjectedBapullerListAdapter_.getInstance_(context);
        BapullerListQuery query = new BapullerListQuery();
        // The search text occurs in two of the three registration names, and one of those is the
        // signed-in account, so a count of exactly one shows that oneself is left out.
        query.q = "na";
        list.setQuery(query);
        list.refresh();
        assertTrue(RecordingView.until(() -> list.getCount() > 0));
        assertEquals(1, list.getCount());
        assertEquals(nara.getId(), list.getItem(0).getId());
        // A stranger has relation None before any request.
        assertEquals(CubeEnums.RelationType.None, list.getItem(0).relation);

        list.onRequestPeerAdd(list.getItem(0));
        // The row's relation is polled until it reads Request; the peers table then holds one row
        // with the found account as opponent.
        assertTrue(RecordingView.until(() -> list.getItem(0).relation == CubeEnums.RelationType.Request));
        assertEquals(1, BackendServer.current().store().table("peers").where("OpponentId", nara.getId()).size());
    }
}
