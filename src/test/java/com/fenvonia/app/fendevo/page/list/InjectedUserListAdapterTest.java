package com.fenvonia.app.fendevo.page.list;

import android.app.Activity;
import android.widget.ListView;

import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.api.api.model.UserListOutput;
import com.fenvonia.app.fendevo.testing.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A user list on a screen: a refresh or a search started while rows are shown takes them off the
 * list while the answer is awaited, as the adapter no longer holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectedUserListAdapterTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void refreshAndSearchTakeTheShownRowsOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InjectedUserListAdapter refreshed = showTwoUsers(activity);
        refreshed.refresh();
        ShadowLooper.idleMainLooper();
        assertFalse(Screens.shows(activity.getWindow().getDecorView(), "mina"));

        InjectedUserListAdapter searched = showTwoUsers(activity);
        searched.search("mina");
        ShadowLooper.idleMainLooper();
        assertFalse(Screens.shows(activity.getWindow().getDecorView(), "mina"));
    }

    /** A new list on the screen, showing the two users of an answered page. */
    private static InjectedUserListAdapter showTwoUsers(Activity activity) throws Exception {
        InjectedUserListAdapter adapter = InjectedUserListAdapter_.getInstance_(activity);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        UserListOutput page = new UserListOutput();
        page.users.add(PublicUserProfileResult.FromJson(new JSONObject().put("Id", 1).put("Nickname", "mina")));
        page.users.add(PublicUserProfileResult.FromJson(new JSONObject().put("Id", 2).put("Nickname", "jun")));
        adapter.new UserListListener(false).onSuccess(200, page);
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.shows(list, "mina"));
        return adapter;
    }
}
