/*
 * Drives MainPresenter directly against a local backend, with a RecordingView proxy standing in
 * for the screen. Each test calls one request method, waits on the proxy for the matching callback
 * and reads that callback's first argument.
 */
package com.fenvonia.app.fendevo.newbapul.view.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeProduct;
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

/**
 * The main pages' shell asks the server for the unread count of the user's inbox (its badge) and
 * for the newest product of the app's store (the update dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    private Context context;
    private RecordingView<MainContract.View> view;

    @Before
    public void setUp() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // A proxy of MainContract.View that records the calls it receives. await waits for the
        // named callback and returns its recorded call.
        view = RecordingView.of(MainContract.View.class);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Inserts an inbox entry for the given user, marked as read or unread.
     */
    private static void inbox(long userId, boolean read) {
        JsonObject entry = new JsonObject();
        entry.addProperty("UserId", userId);
        entry.addProperty("Verb", "Reply");
        entry.addProperty("IsRead", read);
        BackendServer.current().store().table("inbox").insert(entry);
    }

    @Test
    public void unreadBadge_countsTheUnreadItemsOfMyInbox() throws Exception {
        LoginResult login = Accounts.register("mina");
        Accounts.signIn(context, login);
        inbox(login.getId(), false);
        inbox(login.getId(), false);
        inbox(login.getId(), true);
        // This user gets two unread entries and one read entry, and another user gets one unread
        // entry. Only the first two count, so 2 is expected.
        inbox(login.getId() + 1, false);

        // The headers are built from the signed-in context, whose inbox is the one counted.
        new MainPresenter(view.view).requestInboxUnread(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1));

        assertEquals(2, view.await("onUpdateInboxUnread").args[0]);
    }

    @Test
    public void recentProduct_isTheNewestOfTheStore() throws Exception {
        // This test does no sign-in, and the store is passed by its enum name, "Google".
        new MainPresenter(view.view).requestRecentProduct(CubeEnums.AppStore.Google.name());
        CubeProduct product = (CubeProduct) view.await("onRecentProduct").args[0];

        assertEquals("1.0", product.getVersion());
        assertEquals("Google", product.getStore());
    }
}
