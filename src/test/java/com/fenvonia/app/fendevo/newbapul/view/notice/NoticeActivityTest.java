/*
 * Exercises NoticeActivity for a recipient who has received both a friend request and a shared
 * question from a second account. setUp inserts the question straight into the store and signs in
 * as the sender. It makes both requests through the app's own API clients, then signs in as the
 * recipient. The row helper waits until a list row is bound. The tests then tap rows, tabs and
 * buttons, and check the started intent, the text shown, or the server's tables.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.peer.RequestPeerInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.peer.PeerApiServiceClient;
import com.fenvonia.app.fendevo.network.api.share.ShareApiServiceClient;
import com.fenvonia.app.fendevo.newbapul.view.peer.PeerShareInput;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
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

import java.util.ArrayList;
import java.util.Collections;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notices as the main toolbar's notification button opens them: a friend shared a question
 * and asked to be friends; the shared question opens from the notification list, the request
 * shows there with its text and is accepted from the friend requests tab; the news tab lists the
 * app's notices of the user's locale.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private Context context;
    private LoginResult mina;
    private LoginResult joon;
    /**
     * The id the store gave the inserted question; the shared notification must open this
     * question.
     */
    private long questionId;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        mina = Accounts.register("mina");
        joon = Accounts.register("joon");
        JsonObject question = new JsonObject();
        question.addProperty("UserId", joon.getId());
        question.addProperty("Text", "이 방정식을 어떻게 푸나요?");
        // insert returns the stored row, and its Id field holds the new question's id.
        questionId = BackendServer.current().store().table("questions").insert(question).get("Id").getAsLong();

        // joon asks mina to be friends, then shares his question with her.
        Accounts.signIn(context, joon);
        // blockingFirst waits for the reply, so the friend request is stored before the share is
        // posted.
        ApiServiceGenerator.createService(PeerApiServiceClient.class, CubeEnums.Server.v1)
                .requestFriend(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), new RequestPeerInput(mina.getId()))
                .blockingFirst();
        // Shares the question with exactly one peer, the recipient.
        PeerShareInput share = new PeerShareInput();
        share.setSource(CubeEnums.Stuff.Question);
        share.setSourceId((int) questionId);
        share.setTarget(CubeEnums.ShareTarget.Peer);
        share.setTargetId(new ArrayList<>(Collections.singletonList(mina.getId())));
        // blockingAwait waits until the share completes, so both notices exist before any activity
        // opens.
        ApiServiceGenerator.createService(ShareApiServiceClient.class, CubeEnums.Server.v1)
                .postShare(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), share)
                .blockingAwait();

        // From here on the app acts as the recipient, whose notices the tests read.
        Accounts.signInAsLoginUser(context, mina);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Waits until the list has an adapter with more than position items and a bound holder at that
     * position. Only rows that are laid out have a holder, so a caller may have to scroll first.
     */
    private static RecyclerView.ViewHolder row(NoticeActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        assertTrue(RecordingView.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void notificationOpensTheSharedQuestion() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, new Intent(context, NoticeActivity.class)).setup().get();

        RecyclerView.ViewHolder shared = row(activity, 0);
        // There are exactly two notices: the share at position 0 and the friend request after it.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertTrue(((TextView) shared.itemView.findViewById(R.id.textViewNotiMessage)).getText().toString().contains("joon"));
        Screens.tap(shared.itemView.findViewById(R.id.LinearLayoutItemNotification));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is absent, and 0 never matches the stored id.
        assertEquals(questionId, opened.getIntExtra("questionId", 0));
    }

    @Test
    public void friendRequestShowsItsTextInTheNotificationList() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, new Intent(context, NoticeActivity.class)).setup().get();

        row(activity, 0);
        ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).scrollToPosition(1);
        // Row 1 was scrolled into view on the previous line, so it is laid out and row can find
        // its holder.
        TextView request = row(activity, 1).itemView.findViewById(R.id.textViewNotiMessage);
        assertEquals("joon asked to be your friend.", request.getText().toString());
    }

    @Test
    public void newsTabListsTheNoticesOfMyLocale() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, new Intent(context, NoticeActivity.class)).setup().get();
        View news = activity.findViewById(R.id.tabNoticeNews);
        // After the tap, the list is expected to change to the app's notices.
        Screens.tap(news);

        View screen = activity.getWindow().getDecorView();
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "A new look for questions")));
        // A notice of another locale must stay hidden, so no view on screen may contain this text.
        assertFalse(Screens.showsContaining(screen, "무료강의"));
    }

    @Test
    public void friendRequestIsAccepted() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, new Intent(context, NoticeActivity.class)).setup().get();
        Screens.tap(activity.findViewById(R.id.tabNoticePeer));
        // Runs the work queued by the tab switch, so the request list is in place before row looks
        // for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView.ViewHolder request = row(activity, 0);
        assertTrue(((TextView) request.itemView.findViewById(R.id.textViewPeerPending)).getText().toString().contains("joon"));
        Screens.tap(request.itemView.findViewById(R.id.buttonRequestConfirm));

        // Acceptance is checked on the server: some peers row of the recipient must reach the
        // Friend relation.
        assertTrue(RecordingView.until(() -> {
            for (JsonObject peer : BackendServer.current().store().table("peers").where("UserId", mina.getId())) {
                if ("Friend".equals(peer.get("Relation").getAsString())) return true;
            }
            return false;
        }));
        // The requester must also have a PeerAccepted entry in the inbox; |= stays true once any
        // entry matches.
        boolean accepted = false;
        for (JsonObject entry : BackendServer.current().store().table("inbox").where("UserId", joon.getId())) {
            accepted |= "PeerAccepted".equals(entry.get("Verb").getAsString());
        }
        assertTrue(accepted);
    }
}
