/*
 * Opens ReplyDetailActivity on a reply seeded straight into the store and acts on it as a
 * signed-in reader. openHelpersReply sets the shared detail and rows fields that both tests then
 * use. One test posts two comments through the bar and waits until each row looks sent; the other
 * opens the reply's menu and reads its labels.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.start.AppRunner;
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
 * A reply's detail, opened as the question detail opens it (replyId): comments typed in its bar
 * are posted and each stays shown under the reply; the reply's menu offers a reader report and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppRunner app = new AppRunner();
    /**
     * Set by openHelpersReply, so every test must call it first.
     */
    private Activity detail;
    /**
     * The activity's RecyclerView; the reply is its row 0 and the comments follow it.
     */
    private RecyclerView rows;

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The helper's reply "x is 2", opened by the reader; its id. */
    private int openHelpersReply() throws Exception {
        LoginResult helper = Accounts.register("helper");
        // The reader signs in last, so the detail is viewed by someone other than the reply's
        // author.
        Accounts.signIn(context, Accounts.register("reader"));
        JsonObject r = new JsonObject();
        // QuestionId 1 is set on the reply directly; no question row is seeded here.
        r.addProperty("QuestionId", 1);
        r.addProperty("UserId", helper.getId());
        r.addProperty("Text", "x is 2");
        r.addProperty("Reaction", "None");
        int replyId = BackendServer.current().store().table("replies").insert(r).get("Id").getAsInt();

        // The detail is opened with only a replyId extra.
        detail = app.start(new Intent(context, ReplyDetailActivity.class).putExtra("replyId", replyId));
        rows = (RecyclerView) detail.findViewById(R.id.mRecyclerView);
        app.waitFor("the reply", () -> Screens.shows(rows, "x is 2"));
        return replyId;
    }

    @Test
    public void twoCommentsPostedAreBothShown() throws Exception {
        int replyId = openHelpersReply();
        // The second comment is typed only after the first is sent, so their rows keep a fixed
        // order.
        comment(detail, "why 2?");
        app.waitFor("the first comment sent", () -> sent(rows, 1));
        comment(detail, "got it, thanks");

        // A comment's row leaves its temporary look once the server's comment takes its place.
        app.waitFor("the second comment sent", () -> sent(rows, 2));
        assertTrue(Screens.shows(rows, "why 2?"));
        assertTrue(Screens.shows(rows, "got it, thanks"));
        // Both comments are stored under the reply's id, not only shown.
        assertEquals(2, BackendServer.current().store().table("replyComments").where("ReplyId", replyId).size());
    }

    @Test
    public void theMenuOfAnothersReplyOffersReportAndShare() throws Exception {
        openHelpersReply();
        // Row 0 is the reply itself, which carries the menu button.
        ImageView menuButton = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewReplyMenu);
        // A drawable must be set on the button, so the menu icon is in place before it is tapped.
        assertNotNull(menuButton.getDrawable());
        Screens.tap(menuButton);
        // Idling lets the popup open before the latest popup window is read.
        app.idle();

        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The first two labels are the report and share items and must be present; the next two
        // labels must be absent from the menu of another user's reply.
        assertTrue(Screens.shows(menu.getContentView(), "신고"));
        assertTrue(Screens.shows(menu.getContentView(), "공유"));
        assertFalse(Screens.shows(menu.getContentView(), "삭제"));
        assertFalse(Screens.shows(menu.getContentView(), "수정"));
    }

    private static boolean sent(RecyclerView rows, int position) {
        // A row counts as sent only when it exists and its textViewBoardCommentReply is visible;
        // false while the row is missing or still temporary.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        return row != null && row.itemView.findViewById(R.id.textViewBoardCommentReply).getVisibility() == View.VISIBLE;
    }

    private void comment(Activity detail, String text) throws Exception {
        ((EditText) detail.findViewById(R.id.editTextReplyComment)).setText(text);
        Screens.tap(detail.findViewById(R.id.buttonReplyCommentSend));
    }
}
