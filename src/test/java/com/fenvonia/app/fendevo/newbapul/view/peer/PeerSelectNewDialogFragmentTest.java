/*
 * Tests the friend picker reached through a question's share menu, against a local backend. setUp
 * makes two accounts friends through the peer API and leaves the second one signed in. openPicker
 * hosts a view-less fragment and shows ShareDialogFragment in its child manager, wired to
 * ShareUtil.onShareRequest. It then taps the in-app share choice and returns the picker, found by
 * tag. One test checks the empty state for a user with no friends. The other picks the friend,
 * taps done and reads the inbox and shares tables.
 */
package com.fenvonia.app.fendevo.newbapul.view.peer;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.dialog.ShareDialogFragment;
import com.fenvonia.app.fendevo.model.peer.RequestPeerInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.peer.PeerApiServiceClient;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.util.ShareUtil;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a question with a friend as a question's share menu does it (ShareDialogFragment, then
 * "share in the app" through ShareUtil): the friend is picked in PeerSelectNewDialogFragment, and
 * the friend finds the question in the inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerSelectNewDialogFragmentTest {

    private Context context;
    private LoginResult mina;
    private LoginResult joon;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        mina = Accounts.register("mina");
        joon = Accounts.register("joon");
        // mina and joon are friends: each asked the other.
        Accounts.signIn(context, joon);
        // blockingFirst waits for the first side's request to finish before the second request
        // below is sent.
        ApiServiceGenerator.createService(PeerApiServiceClient.class, CubeEnums.Server.v1)
                .requestFriend(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), new RequestPeerInput(mina.getId())).blockingFirst();
        // Switches to the other account, which stays signed in for the tests.
        Accounts.signInAsLoginUser(context, mina);
        ApiServiceGenerator.createService(PeerApiServiceClient.class, CubeEnums.Server.v1)
                .requestFriend(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), new RequestPeerInput(joon.getId())).blockingFirst();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** The screen a question is shown in. */
    public static class QuestionScreen extends Fragment {
    }

    /** Opens the friend picker as a question's share menu does: its "share in the app" choice. */
    private PeerSelectNewDialogFragment openPicker(QuestionResult question) {
        // A bare activity whose only job is to host the fragments.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QuestionScreen screen = new QuestionScreen();
        // Added by tag without a container, so the fragment has no view and serves only as the
        // parent of the dialogs.
        activity.getSupportFragmentManager().beginTransaction().add(screen, "question").commitNow();
        // The question's share menu, wired as the question screens wire it.
        ShareDialogFragment share = ShareDialogFragment.newInstance(CubeEnums.Stuff.Question, question.getId());
        share.setShareObject(question);
        // The listener passes the chosen item to ShareUtil.onShareRequest, with the screen
        // fragment as its host, and casts the item to QuestionResult.
        share.setOnShareListener((view, item) -> ShareUtil.onShareRequest(screen, new ShareDialog(screen), view, (QuestionResult) item, CubeEnums.Stuff.Question));
        share.show(screen.getChildFragmentManager(), "ShareQuestion");
        // Idling lets the dialog be created before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(share.getDialog().findViewById(R.id.textViewShareFendevo));
        // Idling again lets the picker, shown in response to the tap, be committed before the
        // lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the picker was not added to the screen's child manager under this tag.
        return (PeerSelectNewDialogFragment) screen.getChildFragmentManager().findFragmentByTag("PeerSelectNewDialogFragment");
    }

    @Test
    public void pickerOfAUserWithNoFriendsSaysSo() throws Exception {
        // A freshly registered account with no friends replaces the signed-in one.
        Accounts.signInAsLoginUser(context, Accounts.register("yuna"));
        // The question only needs an id and a text for this test.
        PeerSelectNewDialogFragment picker = openPicker(QuestionResult.FromJson(new JSONObject().put("id", 1).put("text", "?")));
        TextView empty = picker.getDialog().findViewById(R.id.postEmptyTitle);
        // Waits until the empty title shows the searchNotExist string.
        assertTrue(RecordingView.until(() -> empty.getText().toString().equals(context.getString(R.string.searchNotExist))));
        shadowOf(Looper.getMainLooper()).idle();
        View emptyView = picker.getDialog().findViewById(R.id.postEmptyView);
        // The empty view must be visible and laid out with a real height, not merely present in
        // the layout.
        assertTrue(emptyView.isShown() && emptyView.getHeight() > 0 && empty.getHeight() > 0);
    }

    @Test
    public void questionIsSharedWithAFriend() throws Exception {
        JsonObject stored = new JsonObject();
        stored.addProperty("UserId", mina.getId());
        stored.addProperty("Text", "이 도형의 넓이는?");
        // The question is stored as owned by the signed-in account, and its store id goes into the
        // QuestionResult below.
        long questionId = BackendServer.current().store().table("questions").insert(stored).get("Id").getAsLong();
        QuestionResult question = QuestionResult.FromJson(new JSONObject().put("id", questionId).put("text", "이 도형의 넓이는?"));

        PeerSelectNewDialogFragment picker = openPicker(question);
        RecyclerView friends = picker.getDialog().findViewById(R.id.mRecyclerView);
        assertTrue(RecordingView.until(() -> friends.findViewHolderForAdapterPosition(0) != null));
        // Only one friend, the other account, is listed.
        assertEquals(1, friends.getAdapter().getItemCount());
        RecyclerView.ViewHolder joonRow = friends.findViewHolderForAdapterPosition(0);
        assertEquals("joon", ((TextView) joonRow.itemView.findViewById(R.id.textViewUserNickName)).getText().toString());
        assertTrue(Screens.shows(picker.getDialog().findViewById(R.id.buttonToolbarDone), context.getString(R.string.done)));
        // The loading indicator must be hidden once the list is filled.
        assertFalse(picker.getDialog().findViewById(R.id.progressBarLoadingDownRing).isShown());
        // The user icon is tapped first to mark the friend, and then done sends the share.
        Screens.tap(joonRow.itemView.findViewById(R.id.selectUserIcon));
        Screens.tap(picker.getDialog().findViewById(R.id.buttonToolbarDone));

        // Waits until the friend has an inbox entry and exactly one share row exists.
        assertTrue(RecordingView.until(() -> !BackendServer.current().store().table("inbox").where("UserId", joon.getId()).isEmpty()
                && BackendServer.current().store().table("shares").size() == 1));
        List<JsonObject> inbox = BackendServer.current().store().table("inbox").where("UserId", joon.getId());
        // The newest inbox entry is taken rather than assuming it is the only one.
        JsonObject shared = inbox.get(inbox.size() - 1);
        assertEquals("ArticleShared", shared.get("Verb").getAsString());
        assertEquals("Question", shared.get("ContentType").getAsString());
        assertEquals(questionId, shared.get("ContentId").getAsLong());
        // The sender must be the signed-in account.
        assertEquals(mina.getId(), shared.get("SenderId").getAsLong());
    }
}
