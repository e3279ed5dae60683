/*
 * Drives group membership end to end against the BackendServer each test starts and stops. The
 * presenters get small recording views, the beans get anonymous listeners, and the group screens
 * are built with Robolectric and tapped. Every call is asynchronous, so each step is followed by
 * GroupTestSupport.waitUntil on a condition the callbacks make true, then by an assertion, because
 * the wait itself ends quietly after ten seconds. The latest signIn sets which account a request
 * acts for, so the order of signIn calls decides who is member and who is manager. Started intents
 * are read from the shadow, and each next screen is built by hand from its intent.
 */
package com.fenvonia.app.fendevo.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.listener.GroupMemberApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.ShareNewActivity;
import com.fenvonia.app.fendevo.bean.GroupEditor_;
import com.fenvonia.app.fendevo.bean.GroupMemberEditor_;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.group.detail.GroupDetailActivity;
import com.fenvonia.app.fendevo.group.detail.talk.GroupDetailTalkContract;
import com.fenvonia.app.fendevo.group.detail.talk.GroupDetailTalkPresenter;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.newbapul.view.group.search.GroupSearchDialogContract;
import com.fenvonia.app.fendevo.newbapul.view.group.search.GroupSearchDialogPresenter;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivityTest;
import com.fenvonia.app.fendevo.page.group.GroupWaitingUserActivity_;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's life past its creation, through the presenters and beans the group screens use: found by
 * the group search, joined by a second user (waiting in a closed group) and accepted by the manager,
 * a talk posted by a member (refused to a non-member), a member removed by the manager. On the group's
 * page: a public group joined from its header, a join request the manager accepts from the header, the
 * cover changed from its camera icon, a question asked from the question page's ask bar, shown in its list
 * once the post screen returns.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembershipTest {

    private Context context;
    /**
     * Outcomes of bean listeners, appended in order so a test can compare heard.toString() with an
     * exact list. Tests clear it before the next listener they check.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The private group made in setUp by the manager account. Tests that need an open group make
     * their own.
     */
    private int groupId;
    /**
     * Id from the first sign-up. That account is the one that joins, waits, is accepted, is
     * removed or is refused.
     */
    private int memberId;
    /**
     * Id from the second sign-up. That account is signed in last in setUp, so it owns every group
     * that create makes.
     */
    private int managerId;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Order matters here: signUpAndIn also signs in, so the account signed up second is the
        // one signed in when create runs, and it becomes the manager.
        memberId = GroupTestSupport.signUpAndIn(context, "jun");
        managerId = GroupTestSupport.signUpAndIn(context, "mina");
        // Private scope makes a join wait for the manager's approval. The closed-group test and
        // the header-accept test rely on this.
        groupId = create("수학 스터디", CubeEnums.Scope.Private);
    }

    /** A group made by the signed-in user; its id. */
    private int create(String title, CubeEnums.Scope scope) throws Exception {
        GroupResult group = new GroupResult();
        group.title = title;
        group.scope = scope.name();
        final GroupResult[] created = new GroupResult[1];
        // The group is made by whoever is signed in at the call. Either listener callback ends the
        // wait below.
        GroupEditor_.getInstance_(context).create(group, new GroupApiListener() {
            @Override public void onLoading() { }
            @Override public void onSuccess(int status, GroupResult result) { created[0] = result; }
            @Override public void onFailure(int status, String message) { heard.add("create failed " + status); }
        });
        // On failure, heard holds "create failed" plus the status, so the wait ends early instead
        // of running to its ten-second limit.
        GroupTestSupport.waitUntil(() -> created[0] != null || !heard.isEmpty());
        return created[0].id;
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Map<String, String> headers() {
        // Built anew at every call rather than kept in a field, so each request uses headers read
        // after the latest signIn.
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
    }

    @Test
    public void searchFindsTheGroupByItsTitle() throws Exception {
        // SearchView keeps only the last full result list the presenter delivers.
        SearchView view = new SearchView();
        GroupSearchDialogPresenter presenter = new GroupSearchDialogPresenter(view);
        // "수학" is part of the setUp group's title "수학 스터디", so exactly one group comes back, and
        // its whole title is then checked.
        presenter.searchGroup(headers(), "수학", CubeEnums.FendevoLocale.koKR);
        GroupTestSupport.waitUntil(() -> view.list != null);
        assertEquals(1, view.list.groups.size());
        assertEquals("수학 스터디", view.list.groups.get(0).title);

        // Cleared so the wait below ends on the second response, not on the first one still held.
        view.list = null;
        // "영어" appears in no group title, yet a list still arrives, with 0 groups.
        presenter.searchGroup(headers(), "영어", CubeEnums.FendevoLocale.koKR);
        GroupTestSupport.waitUntil(() -> view.list != null);
        assertEquals(0, view.list.groups.size());
    }

    @Test
    public void closedGroupJoinWaitsForTheManagerThenTheMemberTalksAndIsRemoved() throws Exception {
        // The member account acts here, since setUp left the manager signed in.
        GroupTestSupport.signIn(context, "jun");
        ListView view = new ListView();
        GroupListPresenter presenter = new GroupListPresenter(view, LocalDataSource.getInstance(context));
        // The group is private, so the join comes back with membership "Waiting" rather than
        // "Member".
        presenter.joinGroup(headers(), groupId);
        GroupTestSupport.waitUntil(() -> view.group != null);
        assertEquals("Waiting", view.group.membership);

        // Waiting, jun may not post in the group's talk yet.
        TalkView talkView = new TalkView();
        GroupDetailTalkPresenter talks = new GroupDetailTalkPresenter(talkView);
        // 7 is the list position the talk would take. The presenter hands it back through
        // onAddGroupTalk or onFailedToPostGroupTalk, which is how the expected strings carry it.
        talks.postGroupTalk(headers(), groupId, "안녕하세요", 7);
        GroupTestSupport.waitUntil(() -> !talkView.heard.isEmpty());
        // A waiting user is refused: the view hears a message of 403 first, then the failure at
        // position 7, in that order.
        assertEquals("[message 403, failed 7]", talkView.heard.toString());

        // The accept is done as the manager, and memberId names the waiting account.
        GroupTestSupport.signIn(context, "mina");
        GroupMemberEditor_.getInstance_(context).accept(groupId, memberId, new GroupMemberApiListener() {
            @Override public void onLoading() { }
            @Override public void onSuccess(int status, CubeGroupMember member) { heard.add("accepted " + member.membership); }
            @Override public void onFailure(int status, String message) { heard.add("accept failed " + status); }
        });
        GroupTestSupport.waitUntil(() -> !heard.isEmpty());
        assertEquals("[accepted Member]", heard.toString());

        GroupTestSupport.signIn(context, "jun");
        // Cleared so the refusal recorded earlier does not end the next wait.
        talkView.heard.clear();
        talks.postGroupTalk(headers(), groupId, "안녕하세요", 7);
        GroupTestSupport.waitUntil(() -> !talkView.heard.isEmpty());
        // Now a member, the same post succeeds and is added at position 7 with its text.
        assertEquals("[added 7 안녕하세요]", talkView.heard.toString());
        talkView.heard.clear();
        // Only one post has gone through, so the refreshed list must report size 1.
        talks.requestGroupTalkList(headers(), groupId);
        GroupTestSupport.waitUntil(() -> talkView.heard.contains("list 1"));

        GroupTestSupport.signIn(context, "mina");
        // heard still holds "[accepted Member]" from the accept, which would otherwise end the
        // wait below at once.
        heard.clear();
        // Removal takes an array of user ids; here it holds only the member's.
        GroupMemberEditor_.getInstance_(context).delete(groupId, new int[]{memberId}, new DeleteApiListener() {
            @Override public void onLoading() { }
            @Override public void onSuccess(long id) { heard.add("removed from " + id); }
            @Override public void onFailure(int status, String message) { heard.add("remove failed " + status); }
        });
        GroupTestSupport.waitUntil(() -> !heard.isEmpty());
        // On success the listener receives the group's id, not the removed user's.
        assertEquals("[removed from " + groupId + "]", heard.toString());

        GroupTestSupport.signIn(context, "jun");
        // Reset so the wait ends on the fresh group rather than on the one from the join.
        view.group = null;
        presenter.requestGroup(headers(), groupId);
        GroupTestSupport.waitUntil(() -> view.group != null);
        assertEquals("None", view.group.membership);
    }

    @Test
    public void onlyTheManagerRemovesMembers() throws Exception {
        // The member account has not joined here, and asks to remove itself from the manager's
        // group.
        GroupTestSupport.signIn(context, "jun");
        GroupMemberEditor_.getInstance_(context).delete(groupId, new int[]{memberId}, new DeleteApiListener() {
            @Override public void onLoading() { }
            @Override public void onSuccess(long id) { heard.add("removed"); }
            @Override public void onFailure(int status, String message) { heard.add("refused " + status); }
        });
        GroupTestSupport.waitUntil(() -> !heard.isEmpty());
        // Refused with 403; onSuccess would have recorded "removed" instead.
        assertEquals("[refused 403]", heard.toString());
    }

    @Test
    public void aSecondUserJoinsAPublicGroupFromItsHeader() throws Exception {
        // Made by the manager account, still signed in from setUp, and public so a join needs no
        // approval.
        int open = create("열린 그룹", CubeEnums.Scope.Public);
        GroupTestSupport.signIn(context, "jun");
        // open() loads the signed-in user's info before building the page, so it must come after
        // signIn.
        Activity detail = open(open);
        // shown waits until the visitor action is laid out; a visitor sees the join label on it.
        View join = shown(detail, R.id.relativeLayoutGroupVisitorAction);
        assertTrue(Screens.shows(join, "가입하기"));
        Screens.tap(join);
        // The share view appearing, laid out, is the sign that the join went through and the
        // header now shows a member's actions.
        shown(detail, R.id.relativeLayoutGroupShare);
        // Checked in the server's store as well as on screen. The first groupMembers row with the
        // member's UserId is read, and the member belongs to no other group in this test, so that
        // row is this group's.
        assertEquals("Member", BackendServer.current().store().table("groupMembers").first("UserId", memberId).get("Membership").getAsString());
        // The whole window is searched, so neither visitor label may remain anywhere on the page.
        View screen = detail.getWindow().getDecorView();
        assertFalse(Screens.shows(screen, "가입하기"));
        assertFalse(Screens.shows(screen, "가입 승인 대기 중"));
        assertTrue(Screens.shows(screen, "공유"));
    }

    @Test
    public void theManagerAcceptsAJoinRequestFromTheHeader() throws Exception {
        GroupTestSupport.signIn(context, "jun");
        // A visitor of the private group: tapping its action sends a join request instead of
        // joining.
        Activity visitor = open(groupId);
        Screens.tap(shown(visitor, R.id.relativeLayoutGroupVisitorAction));
        // waitUntil does not fail on timeout, hence the assertTrue on the same label after it.
        GroupTestSupport.waitUntil(() -> Screens.shows(visitor.getWindow().getDecorView(), "가입 승인 대기 중"));
        assertTrue(Screens.shows(visitor.getWindow().getDecorView(), "가입 승인 대기 중"));

        GroupTestSupport.signIn(context, "mina");
        Activity manager = open(groupId);
        // The manager's page shows the join-request view, whose label carries the count of waiting
        // requests (1 here).
        View requests = shown(manager, R.id.relativeLayoutGroupJoinRequest);
        assertTrue(Screens.shows(requests, "가입 신청 1"));
        Screens.tap(requests);
        // The started intent is only recorded, so the test checks its target and builds
        // GroupWaitingUserActivity_ from that same intent, extras included.
        Intent waiting = shadowOf(manager).getNextStartedActivity();
        assertEquals(GroupWaitingUserActivity_.class.getName(), waiting.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(GroupWaitingUserActivity_.class, waiting).setup().get();
        // With a single waiting request, the first view of that id is its confirm button.
        View accept = shown(list, R.id.buttonConfirm);
        assertTrue(Screens.shows(list.getWindow().getDecorView(), "jun"));
        Screens.tap(accept);
        // The accepted user's name leaves the waiting list once the accept has been answered.
        GroupTestSupport.waitUntil(() -> !Screens.shows(list.getWindow().getDecorView(), "jun"));
        assertFalse(Screens.shows(list.getWindow().getDecorView(), "jun"));
        assertEquals("Member", BackendServer.current().store().table("groupMembers").first("UserId", memberId).get("Membership").getAsString());
    }

    @Test
    public void theManagerChangesTheCoverFromItsCameraIcon() throws Exception {
        // The manager account is still signed in from setUp, so the page opens for the group's
        // manager, whose cover carries the camera icon.
        Activity detail = open(groupId);
        Screens.tap(shown(detail, R.id.groupCoverCameraIcon));
        // The picker dialog appears asynchronously, hence the wait for ShadowDialog to record one.
        GroupTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView choices = picker.getListView();
        // Waits until both choices are bound and the second has a height, so the tap below lands
        // on a laid-out row.
        GroupTestSupport.waitUntil(() -> choices.getChildCount() == 2 && choices.getChildAt(1).isShown() && choices.getChildAt(1).getHeight() > 0);
        // The second choice (index 1) must be the gallery entry, read from the app's own string
        // resource.
        assertEquals(context.getString(R.string.imagePicker_gallery), ((android.widget.TextView) choices.getChildAt(1)).getText().toString());
        Screens.tapItem(choices, 1);
        // The gallery is started for a result. Its intent is kept so that same request can be
        // answered below.
        ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // The gallery hands back a photo of its content provider.
        Uri picked = Uri.parse("content://com.google.android.apps.photos.content/2");
        // The shadow content resolver serves the test photo's bytes for that URI, so reading the
        // picked URI yields a real image.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new java.io.FileInputStream(QuestionPostActivityTest.photo(context)));
        // Answering the pick request with RESULT_OK and the URI as data is what sets off the
        // upload.
        shadowOf(detail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Polled in the store, since the upload changes no view the test reads.
        GroupTestSupport.waitUntil(() -> BackendServer.current().store().table("groups").get(groupId).has("BannerImage"));
        String cover = BackendServer.current().store().table("groups").get(groupId).get("BannerImage").getAsString();
        // The last segment of the cover's path names the stored file, which must hold bytes. The
        // cover value serves as the failure message.
        assertTrue(cover, BackendServer.current().store().file(cover.substring(cover.lastIndexOf('/') + 1)).bytes.length > 0);
    }

    @Test
    public void aQuestionAskedOnTheGroupsQuestionPageShowsInItsList() throws Exception {
        // Registers one camera, index 0, with ShadowCamera before the post screen is opened.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Set in the store before open(), whose getMyUserInfo call reads this user back, so the
        // page's signed-in user carries the koKR locale.
        BackendServer.current().store().table("users").get(managerId).addProperty("Locale", "koKR");
        Activity detail = open(groupId);
        // The question page is a sub tab, and its ask bar is shown only once that tab is picked.
        Screens.tap(shown(detail, R.id.subTabQnAContainer));
        View ask = shown(detail, R.id.relativeLayoutQuestionPostContainer);
        // The ask bar's parent is taken as the question page, so the text checks stay inside it.
        View page = (View) ask.getParent();
        GroupTestSupport.waitUntil(() -> Screens.shows(page, "아직 질문이 없습니다."));
        assertTrue(Screens.shows(page, "아직 질문이 없습니다."));
        Screens.tap(ask);
        // The post screen is started for a result. Keeping its intent lets the group page be
        // handed the post's result below.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();

        // The post screen started as the group page starts it: photo, chapter, text, post.
        Activity post = Robolectric.buildActivity(QuestionPostActivity.class, asked.intent).setup().get();
        ShadowActivity shadow = shadowOf(post);
        // The screen the post started on creation is answered with RESULT_OK and a file_path extra
        // naming the test photo.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("file_path", QuestionPostActivityTest.photo(context).getAbsolutePath()));
        QuestionPostActivityTest.pickChapter(post, CubeEnums.FendevoCategory.Science, 0);
        ((EditText) post.findViewById(R.id.questionContentEditText)).setText("삼각형의 넓이는?");
        Screens.tap(post.findViewById(R.id.textViewQuestionPost));
        // Posting opens the new question's detail, and its questionId extra is the id the store
        // gave the question.
        Intent opened = QuestionPostActivityTest.awaitStarted(shadow, QuestionDetailActivity.class);
        int questionId = opened.getIntExtra("questionId", 0);
        // The stored question carries this group's id, so the post took the group from the intent
        // the group page built.
        assertEquals(groupId, BackendServer.current().store().table("questions").get(questionId).get("GroupId").getAsInt());

        // Back from the question's detail, the post ends and the group's question list shows the question.
        shadow.receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("questionId", questionId));
        // The post's own result code and intent, set as it finished, are handed on to the group
        // page, as Android would do when the post screen returns.
        shadowOf(detail).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
        // listShows lays the list out and polls until the new question's text appears.
        assertTrue(listShows(page, "삼각형의 넓이는?"));
        assertFalse(Screens.shows(page, "아직 질문이 없습니다."));
    }

    @Test
    public void aLinkToTheGroupsQuestionsOpensTheirList() throws Exception {
        // Written straight into the store, so the list must be loaded from the server rather than
        // from a post made in this test.
        JsonObject question = new JsonObject();
        question.addProperty("UserId", managerId);
        question.addProperty("GroupId", groupId);
        question.addProperty("Category", "Math");
        question.addProperty("Text", "이차방정식의 근은?");
        BackendServer.current().store().table("questions").insert(question);
        // Sets the signed-in user from getMyUserInfo, as open() does, since this path builds its
        // screens without open().
        SimpleAccountInfo.getInstance(context).setLoginUser(ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getMyUserInfo(headers(), FendevoCubeUrl.ME.toString()).blockingFirst());

        // ShareNewActivity turns the link into a started GroupActivity_ intent. That activity,
        // built by hand, in turn starts GroupDetailActivity.
        Activity link = Robolectric.buildActivity(ShareNewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fendevo://groups/" + groupId + "/questions"))).setup().get();
        Activity group = Robolectric.buildActivity(GroupActivity_.class, shadowOf(link).getNextStartedActivity()).setup().get();
        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        // Searched from the page's root view, since the question page sits inside it. The stored
        // question's text showing there is the sign that the link reached the group's question
        // list.
        assertTrue(listShows(detail.findViewById(R.id.relativeLayoutQuestionPostContainer).getRootView(), "이차방정식의 근은?"));
    }

    @Test
    public void theGroupListMadeAgainUnderTheLinkedGroupDoesNotOpenItAgain() throws Exception {
        SimpleAccountInfo.getInstance(context).setLoginUser(ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getMyUserInfo(headers(), FendevoCubeUrl.ME.toString()).blockingFirst());

        Activity link = Robolectric.buildActivity(ShareNewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fendevo://groups/" + groupId + "/questions"))).setup().get();
        // The controller is kept so that this same activity can be recreated below.
        ActivityController<GroupActivity_> list = Robolectric.buildActivity(GroupActivity_.class, shadowOf(link).getNextStartedActivity()).setup();
        // The first creation forwards to the group's page; getNextStartedActivity also takes that
        // intent off the record.
        assertEquals(GroupDetailActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());

        // Android makes the list again (its configuration changed) while the group's page is over it.
        list.recreate();
        // After recreate, the new instance must start nothing, so the group's page is not opened a
        // second time over itself.
        assertNull(shadowOf(list.get()).getNextStartedActivity());
    }

    /** The group's page as the app opens it (GroupDetailActivity with the group's id), for the signed-in user. */
    private Activity open(int id) {
        // blockingFirst waits for the v2 user call, so the signed-in user is set before the page
        // is built.
        SimpleAccountInfo.getInstance(context).setLoginUser(ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getMyUserInfo(headers(), FendevoCubeUrl.ME.toString()).blockingFirst());
        // setup() runs the page through create, start and resume, so its first requests go out
        // here. Callers then use shown() to wait for the results.
        return Robolectric.buildActivity(GroupDetailActivity.class, new Intent(context, GroupDetailActivity.class).putExtra("groupId", id)).setup().get();
    }

    /** The view of the screen, once it is shown with a size. */
    private static View shown(Activity screen, int id) throws Exception {
        // Polls until the view exists, is shown and has a non-zero height. waitUntil does not fail
        // on timeout, so the view is then returned as found, possibly null.
        GroupTestSupport.waitUntil(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown() && screen.findViewById(id).getHeight() > 0);
        return screen.findViewById(id);
    }

    /** Whether the question list under the view comes to show the text (laid out as a screen would). */
    private static boolean listShows(View screen, String text) throws Exception {
        // A one-element array lets the lambda record its last answer for the return.
        boolean[] shown = new boolean[1];
        GroupTestSupport.waitUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.mRecyclerView);
            // Measured and laid out on every poll, 1000 wide and up to 3000 high, so rows for
            // items that arrived since the last poll are placed and can be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1000, 3000);
            // The assignment both records the result and returns it as the wait's condition.
            return shown[0] = Screens.shows(list, text);
        });
        return shown[0];
    }

    /** The group search dialog's view as the presenter sees it. */
    private static class SearchView implements GroupSearchDialogContract.View {
        /**
         * Holds the last full list delivered; a further page through onAddGroupSearchList is
         * ignored.
         */
        StudyGroupListOutput list;

        @Override public void setPresenter(GroupSearchDialogContract.Presenter presenter) { }
        @Override public boolean isActive() { return true; }
        @Override public void showMessage(int resId) { }
        @Override public void showMessage(String message) { }
        @Override public void showDownProgress() { }
        @Override public void stopDownProgress() { }
        @Override public void setLockNextGroupSearch(boolean isLocked) { }
        @Override public void onUpdateGroupSearchList(StudyGroupListOutput output) { list = output; }
        @Override public void onAddGroupSearchList(StudyGroupListOutput output) { }
    }

    /** The group list's view as the presenter sees it. */
    private static class ListView implements GroupListContract.View {
        StudyGroupListOutput list;
        /**
         * Set by onUpdateGroup, which both the join and the single-group request deliver in these
         * tests.
         */
        StudyGroupResult group;

        @Override public void setPresenter(GroupListContract.Presenter presenter) { }
        @Override public boolean isActive() { return true; }
        @Override public void showUpProgress() { }
        @Override public void stopUpProgress() { }
        @Override public void showDownProgress() { }
        @Override public void stopDownProgress() { }
        @Override public void stopSwipeRefresh() { }
        @Override public void onAddGroupList(@NonNull StudyGroupListOutput output) { }
        @Override public void onUpdateGroupList(@NonNull StudyGroupListOutput output) { list = output; }
        @Override public void onUpdateGroup(@NonNull StudyGroupResult groupResult) { group = groupResult; }
        @Override public void setLockNextGroupListLoading(boolean locked) { }
        @Override public void showMessage(int messageId) { }
        @Override public void showMessage(@Nullable String message) { }
    }

    /** The group talk page's view as the presenter sees it. */
    private static class TalkView implements GroupDetailTalkContract.View {
        /**
         * Callbacks recorded as short strings in arrival order: messages, added talks with
         * position and text, list sizes and failed positions.
         */
        final List<String> heard = new ArrayList<>();

        @Override public void setPresenter(GroupDetailTalkContract.Presenter presenter) { }
        @Override public boolean isActive() { return true; }
        @Override public void showMessage(int resId) { heard.add("message " + resId); }
        @Override public void showMessage(String message) { heard.add("message " + message); }
        @Override public void setLockNextTalkListLoading(boolean lock) { }
        @Override public void stopSwipeRefresh() { }
        @Override public void showUpProgress() { }
        @Override public void stopUpProgress() { }
        @Override public void showDownProgress() { }
        @Override public void stopDownProgress() { }
        @Override public void onAddGroupTalk(TalkResult talkResult, int position) { heard.add("added " + position + " " + talkResult.text); }
        @Override public void onAddGroupTalkList(CubeTalkListOutput talkListOutput) { }
        @Override public void onUpdateGroupTalk(TalkResult talkResult) { }
        @Override public void onUpdateGroupTalkList(CubeTalkListOutput output) { heard.add("list " + output.talkResults.size()); }
        @Override public void onDeleteTalk(int position) { }
        @Override public void onFailedToPostGroupTalk(int position) { heard.add("failed " + position); }
        @Override public void onUpdateGroupInfo(GroupResult groupResult) { }
        @Override public void openReportPage(CubeEnums.Stuff stuff, long targetId) { }
    }
}
