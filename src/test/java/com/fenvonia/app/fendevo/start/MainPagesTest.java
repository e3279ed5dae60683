/*
 * Launches the whole app signed in and switches tabs on the main shell, checking each page against
 * rows written straight into the server store. The rows are one group the user manages, one post
 * by the user and one by another user. The board tab must show both posts, and the my-story tab
 * only the user's own. page() finds the shown page's fragment by the tag FragmentPagerAdapter
 * gives it.
 */
package com.fenvonia.app.fendevo.start;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The groups, board and "my story" pages as the shell opens them by their tabs, each showing what
 * the server holds (the home, question and records tabs: StartFlowTest, QuestionDetailScreensTest,
 * QuestionFilterFragmentTest, QuestionRecordFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void eachTab_opensItsPage_showingWhatTheServerHolds() throws Exception {
        LoginResult me = Accounts.register("sora");
        LoginResult other = Accounts.register("joon");
        JsonObject group = row("UserId", me.getId());
        group.addProperty("Title", "algebra club");
        group.addProperty("Category", "Math");
        group.addProperty("Scope", "Public");
        // insert returns the stored row with its Id, which the membership row needs.
        group = BackendServer.current().store().table("groups").insert(group);
        JsonObject member = row("UserId", me.getId());
        member.addProperty("GroupId", group.get("Id").getAsLong());
        // The Manager membership is what ties the group to the user.
        member.addProperty("Membership", "Manager");
        BackendServer.current().store().table("groupMembers").insert(member);
        post(me, "my study diary");
        post(other, "exam tips from joon");
        // Stored before launch, so the app starts as this user.
        Accounts.signIn(RuntimeEnvironment.getApplication(), me);

        AppRunner app = new AppRunner();
        Activity main = app.launch();
        // The tab bar is the sign that the start flow has reached the main pages.
        app.waitFor("main pages", () -> main.findViewById(R.id.linearLayoutMainTab).getVisibility() == View.VISIBLE);
        ViewPager pager = main.findViewById(R.id.viewPagerMain);

        Screens.tap(main.findViewById(R.id.tabMainGroup));
        app.waitFor("groups: mine", () -> Screens.shows(page(pager), "algebra club"));
        Screens.tap(main.findViewById(R.id.tabMainBoard));
        app.waitFor("board: all posts", () -> Screens.showsContaining(page(pager), "exam tips from joon")
                && Screens.showsContaining(page(pager), "my study diary"));
        Screens.tap(main.findViewById(R.id.tabMainMyStory));
        app.waitFor("my story: my posts", () -> Screens.showsContaining(page(pager), "my study diary"));
        // Checked after the wait, once the page has loaded; the other user's post must be absent.
        assertFalse(Screens.showsContaining(page(pager), "exam tips from joon"));
    }

    /** The page the pager shows (FragmentPagerAdapter tags its pages by pager id and position). */
    private static View page(ViewPager pager) {
        // Tag example: pager id then position, so the third page is android:switcher:<id>:2; a
        // page not yet created gives null and getView throws.
        return ((FragmentActivity) pager.getContext()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPagerMain + ":" + pager.getCurrentItem()).getView();
    }

    private static JsonObject row(String key, long value) {
        JsonObject row = new JsonObject();
        row.addProperty(key, value);
        return row;
    }

    private static void post(LoginResult user, String text) {
        JsonObject post = row("UserId", user.getId());
        post.addProperty("Category", "고등");
        post.addProperty("Text", text);
        post.addProperty("Locale", "koKR");
        BackendServer.current().store().table("boardPosts").insert(post);
    }
}
