/*
 * Exercises GroupDetailHomePresenter against the BackendServer each test starts, with HomeView
 * recording what the presenter hands the page. setUp signs up two accounts and leaves the second
 * signed in, so groups from create belong to it as manager. Later signIn calls switch which
 * account the presenter acts for. Each request is followed by GroupTestSupport.waitUntil on a
 * field or entry the view sets, then by checks on the view and, where the server must agree, on
 * the store.
 */
package com.fenvonia.app.fendevo.group.detail.home;

import android.content.Context;

import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupActivityResult;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.GroupEditor_;
import com.fenvonia.app.fendevo.bean.GroupMemberEditor_;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.group.GroupTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A group's home page through its presenter: joining an open group makes one a member at once, the feed
 * shows the joins newest first (a closed group's feed stays quiet to a visitor), the manager's new cover
 * image is stored and shown, a member leaves while the manager may not until the role is handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailHomePresenterTest {

    private Context context;
    /**
     * Listener outcomes for create and delegateManager, kept apart from HomeView's own heard list.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Id of the second account, the one that creates and manages the groups.
     */
    private int managerId;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // The first account's id is not kept here; tests that need it look it up in the users
        // table by name.
        GroupTestSupport.signUpAndIn(context, "jun");
        managerId = GroupTestSupport.signUpAndIn(context, "mina");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Map<String, String> headers() {
        // Built at each call, so requests follow the latest signIn.
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
    }

    /**
     * Creates a group as the signed-in user and returns its id. A failure puts "create failed" and
     * the status in heard, which ends the wait early.
     */
    private int create(String title, CubeEnums.Scope scope) throws Exception {
        GroupResult group = new GroupResult();
        group.title = title;
        group.scope = scope.name();
        final GroupResult[] created = new GroupResult[1];
        GroupEditor_.getInstance_(context).create(group, new GroupApiListener() {
            @Override public void onLoading() { }
            @Override public void onSuccess(int status, GroupResult result) { created[0] = result; }
            @Override public void onFailure(int status, String message) { heard.add("create failed " + status); }
        });
        GroupTestSupport.waitUntil(() -> created[0] != null || !heard.isEmpty());
        return created[0].id;
    }

    @Test
    public void openGroupJoinFeedAndCover() throws Exception {
        int open = create("열린 그룹", CubeEnums.Scope.Public);
        // Both groups are made by the manager. The closed one shows what a non-member gets from a
        // closed group's feed.
        int closed = create("닫힌 그룹", CubeEnums.Scope.Private);

        GroupTestSupport.signIn(context, "jun");
        HomeView view = new HomeView();
        GroupDetailHomePresenter presenter = new GroupDetailHomePresenter(view, LocalDataSource.getInstance(context));
        // In a public group the join takes effect at once, and the updated group arrives through
        // onUpdateGroupInfo.
        presenter.requestGroupJoin(headers(), open);
        GroupTestSupport.waitUntil(() -> view.group != null);
        assertEquals(CubeEnums.GroupMembership.Member, view.group.membership);
        // Two registered users: the manager and the member who just joined.
        assertEquals(2, view.group.getGroupStat().registeredUser);

        presenter.requestGroupActivityList(headers(), open);
        GroupTestSupport.waitUntil(() -> view.activities != null);
        // The feed has exactly one entry, the member's join, so making the group added none.
        assertEquals(1, view.activities.size());
        assertEquals("jun", view.activities.get(0).user.getNickname());

        // A visitor of a closed group gets no feed and no message.
        view.activities = null;
        presenter.requestGroupActivityList(headers(), closed);
        // With no feed to wait for, the wait ends on the "stopDown" entry. The checks then require
        // that no list was delivered and no message shown.
        GroupTestSupport.waitUntil(() -> view.heard.contains("stopDown"));
        assertEquals(null, view.activities);
        // Any showMessage call leaves an entry starting "message", and none may appear.
        assertTrue(view.heard.toString(), !view.heard.toString().contains("message"));

        // The manager changes the cover; it is stored and served.
        GroupTestSupport.signIn(context, "mina");
        // The temp file's name keeps the .png ending, and its 11 bytes are counted again in the
        // stored file below.
        File png = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        // Sent as the manager, who was signed in again just above.
        presenter.requestEditGroupCoverImage(headers(), open, png);
        GroupTestSupport.waitUntil(() -> view.cover != null);
        assertTrue(view.cover, view.cover.endsWith(".png"));
        // The path the page was given must equal what the groups row stores as BannerImage.
        String stored = BackendServer.current().store().table("groups").get(open).get("BannerImage").getAsString();
        assertEquals(view.cover, stored);
        // The stored file, named by the path's last segment, holds all 11 bytes written above.
        assertEquals(11, BackendServer.current().store().file(stored.substring(stored.lastIndexOf('/') + 1)).bytes.length);
    }

    @Test
    public void memberLeavesManagerMayNot() throws Exception {
        int open = create("열린 그룹", CubeEnums.Scope.Public);
        HomeView view = new HomeView();
        GroupDetailHomePresenter presenter = new GroupDetailHomePresenter(view, LocalDataSource.getInstance(context));

        // Still signed in as the manager, who may not leave; the presenter reports this as a
        // message of 409.
        presenter.requestGroupJoinCancel(headers(), open, managerId);
        GroupTestSupport.waitUntil(() -> view.heard.contains("message 409"));

        GroupTestSupport.signIn(context, "jun");
        presenter.requestGroupJoin(headers(), open);
        GroupTestSupport.waitUntil(() -> view.group != null);
        // The member's id is read from the users table by UserName, since setUp did not keep it.
        int junId = BackendServer.current().store().table("users").first("UserName", "jun").get("Id").getAsInt();
        // Reset so the wait below ends on the group returned by the leave, not by the join.
        view.group = null;
        presenter.requestGroupJoinCancel(headers(), open, junId);
        GroupTestSupport.waitUntil(() -> view.group != null);
        assertEquals(CubeEnums.GroupMembership.None, view.group.membership);
        // Back to one registered user, the manager.
        assertEquals(1, view.group.getGroupStat().registeredUser);
    }

    @Test
    public void managerHandsTheRoleOverThenMayLeave() throws Exception {
        int open = create("열린 그룹", CubeEnums.Scope.Public);
        GroupTestSupport.signIn(context, "jun");
        HomeView view = new HomeView();
        GroupDetailHomePresenter presenter = new GroupDetailHomePresenter(view, LocalDataSource.getInstance(context));
        presenter.requestGroupJoin(headers(), open);
        GroupTestSupport.waitUntil(() -> view.group != null);
        int junId = BackendServer.current().store().table("users").first("UserName", "jun").get("Id").getAsInt();

        GroupTestSupport.signIn(context, "mina");
        // The manager role is handed over by the current manager to the member.
        GroupMemberEditor_.getInstance_(context).delegateManager(open, junId, new GroupMemberApiListener() {
            @Override public void onLoading() { }
            @Override public void onSuccess(int status, CubeGroupMember member) { heard.add(member.userId + " " + member.membership); }
            @Override public void onFailure(int status, String message) { heard.add("refused " + status); }
        });
        GroupTestSupport.waitUntil(() -> !heard.isEmpty());
        // The reply names the new manager's user id with membership Manager.
        assertEquals("[" + junId + " Manager]", heard.toString());

        view.group = null;
        // With the role handed over, the former manager's leave now succeeds.
        presenter.requestGroupJoinCancel(headers(), open, managerId);
        GroupTestSupport.waitUntil(() -> view.group != null);
        assertEquals(CubeEnums.GroupMembership.None, view.group.membership);
        // The group's userId now names the member who took the role over.
        assertEquals(junId, view.group.userId);
    }

    /** The home page's view as the presenter sees it. */
    private static class HomeView implements GroupDetailHomeContract.View {
        /**
         * Messages and stopDownProgress calls, recorded in order; no other callback adds entries.
         */
        final List<String> heard = new ArrayList<>();
        GroupResult group;
        /**
         * Null until a feed arrives, so a test can tell no feed from an empty one.
         */
        ArrayList<GroupActivityResult> activities;
        String cover;

        @Override public void setPresenter(GroupDetailHomeContract.Presenter presenter) { }
        @Override public boolean isActive() { return true; }
        @Override public void showMessage(int resId) { heard.add("message " + resId); }
        @Override public void showMessage(String message) { heard.add("message " + message); }
        @Override public void showDownProgress() { }
        @Override public void stopDownProgress() { heard.add("stopDown"); }
        @Override public void showUpProgress() { }
        @Override public void stopUpProgress() { }
        @Override public void stopSwipeRefresh() { }
        @Override public void onUpdateGroupInfo(GroupResult groupResult) { group = groupResult; }
        @Override public void onUpdateGroupActivityList(ArrayList<GroupActivityResult> output) { activities = output; }
        @Override public void setCoverImageUploadLock(boolean isLock) { }
        @Override public void onUpdateGroupCoverImage(String imageUri) { cover = imageUri; }
    }
}
