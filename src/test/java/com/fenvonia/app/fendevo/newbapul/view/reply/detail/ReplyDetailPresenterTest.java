/*
 * Calls ReplyDetailPresenter directly with a RecordingView of ReplyDetailContract.View and seeds a
 * question and a reply in BackendServer's store. The comment text goes through the presenter to
 * the view, then is posted with FendevoCubeApi2, as the fragment posts it. The reply is then
 * reloaded through the presenter, its comment deleted and a reaction attempted, and each step is
 * checked against the recorded calls or the store. getReply uses the v2 headers, while deleting
 * and reacting use the v1 headers.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.detail;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Reply detail's presenter against the replacement server, called as ReplyDetailFragment calls it:
 * the comment bar's text is handed to the view; a comment posted as the fragment posts it shows in
 * the reloaded reply and is deleted again; a reaction the server refuses is taken back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyDetailPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void commentOnAReplyShowsAndIsDeleted() {
        LoginResult reader = Accounts.register("reader");
        Accounts.signIn(context, reader);
        JsonObject q = new JsonObject();
        // The asker's id is 999, not the reader's, so the reader can reply and comment but is not
        // the asker.
        q.addProperty("UserId", 999);
        q.addProperty("Text", "a question");
        int questionId = BackendServer.current().store().table("questions").insert(q).get("Id").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("QuestionId", questionId);
        r.addProperty("QuestionUserId", 999);
        // The reader is the reply's author, and later also the comment's author.
        r.addProperty("UserId", reader.getId());
        r.addProperty("Text", "a reply");
        r.addProperty("Reaction", "None");
        int replyId = BackendServer.current().store().table("replies").insert(r).get("Id").getAsInt();

        RecordingView<ReplyDetailContract.View> view = RecordingView.of(ReplyDetailContract.View.class);
        ReplyDetailPresenter presenter = new ReplyDetailPresenter(view.view);
        presenter.requestPostReplyComment("thanks, that helped");
        // requestPostReplyComment only hands the text back to the view through
        // tryPostReplyComment; nothing is sent at this point.
        assertEquals("thanks, that helped", view.find("tryPostReplyComment").args[0]);

        ReplyComment input = new ReplyComment();
        input.replyId = replyId;
        // The text the view received is the one posted, as the fragment takes it from that
        // callback.
        input.text = (String) view.find("tryPostReplyComment").args[0];
        input.docType = CubeEnums.DocType.None;
        input.locale = CubeEnums.FendevoLocale.koKR;
        // The handler runs asynchronously, so the result is kept in an AtomicReference that the
        // poll below can read.
        AtomicReference<CommentResult> posted = new AtomicReference<>();
        // Only onSuccess is overridden, so a failed post leaves the reference empty and the poll
        // fails.
        FendevoCubeApi2.getInstance().PostReplyComment(context, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject json) {
                posted.set(CommentResult.FromJson(json));
            }
        });
        // Polls until the posted comment's result has arrived.
        assertTrue(RecordingView.until(() -> posted.get() != null));

        presenter.getReply(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2), replyId);
        // onUpdateReply receives the reloaded reply, which must now hold the one posted comment.
        ReplyResult reply = (ReplyResult) view.await("onUpdateReply").args[0];
        assertEquals("a reply", reply.getText());
        assertEquals(1, reply.getReplyComments().size());
        ReplyCommentResult comment = reply.getReplyComments().get(0);
        assertEquals("thanks, that helped", comment.getText());

        // The comment is deleted by its server id, taken from the reloaded reply, with v1 headers.
        presenter.deleteReplyComment(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), replyId, comment.getId());
        // The delete is checked through the store until the replyComments table is empty.
        assertTrue(RecordingView.until(() -> BackendServer.current().store().table("replyComments").size() == 0));

        // Only the asker reacts: the reader's reaction is refused and taken back.
        presenter.postReplyReaction(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), replyId,
                new ReplyReactionInput(CubeEnums.Reaction.Thankful));
        // When the reaction is refused, the presenter calls onDeleteReplyReaction with the reply's
        // id so the view takes its reaction back.
        assertEquals(replyId, view.await("onDeleteReplyReaction").args[0]);
        // The refusal status 403 reaches the view through showMessage.
        assertEquals(403, view.find("showMessage").args[0]);
    }
}
