package com.fenvonia.app.fendevo.newbapul.view.reply.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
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
        long reader = signIn("reader@example.com");
        JsonObject q = new JsonObject();
        q.addProperty("UserId", 999);
        q.addProperty("Text", "a question");
        int questionId = BackendServer.current().store().table("questions").insert(q).get("Id").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("QuestionId", questionId);
        r.addProperty("QuestionUserId", 999);
        r.addProperty("UserId", reader);
        r.addProperty("Text", "a reply");
        r.addProperty("Reaction", "None");
        int replyId = BackendServer.current().store().table("replies").insert(r).get("Id").getAsInt();

        RecordingView view = new RecordingView();
        ReplyDetailPresenter presenter = new ReplyDetailPresenter(view);
        presenter.requestPostReplyComment("thanks, that helped");
        assertEquals("thanks, that helped", view.triedComment);

        ReplyComment input = new ReplyComment();
        input.replyId = replyId;
        input.text = view.triedComment;
        input.docType = CubeEnums.DocType.None;
        input.locale = CubeEnums.FendevoLocale.koKR;
        AtomicReference<CommentResult> posted = new AtomicReference<>();
        FendevoCubeApi2.getInstance().PostReplyComment(context, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject json) {
                posted.set(CommentResult.FromJson(json));
            }
        });
        await(() -> posted.get() != null);

        presenter.getReply(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2), replyId);
        await(() -> view.reply != null);
        assertEquals("a reply", view.reply.getText());
        assertEquals(1, view.reply.getReplyComments().size());
        ReplyCommentResult comment = view.reply.getReplyComments().get(0);
        assertEquals("thanks, that helped", comment.getText());

        presenter.deleteReplyComment(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), replyId, comment.getId());
        await(() -> BackendServer.current().store().table("replyComments").size() == 0);

        // Only the asker reacts: the reader's reaction is refused and taken back.
        presenter.postReplyReaction(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), replyId,
                new ReplyReactionInput(CubeEnums.Reaction.Thankful));
        await(() -> view.reactionTakenBack == replyId);
        assertEquals(403, view.status);
    }

    private long signIn(String email) {
        RegisterInput input = new RegisterInput();
        input.setUsername(email);
        input.setPassword("secret-12");
        input.setConfirmPassword("secret-12");
        LoginResult login = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);
        FendevoCubeApi2.getInstance().SetAuthentication(context, ApiServiceGenerator
                .createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getV2Token(new HashMap<String, String>(), new TokenInput(login.getAccessToken())).blockingFirst());
        return login.getId();
    }

    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static class RecordingView implements ReplyDetailContract.View {
        ReplyResult reply;
        String triedComment;
        int status;
        int reactionTakenBack;

        @Override
        public void setPresenter(ReplyDetailContract.Presenter presenter) {
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void showMessage(int statusCode) {
            status = statusCode;
        }

        @Override
        public void showMessage(@Nullable String message) {
        }

        @Override
        public void showUpProgress() {
        }

        @Override
        public void stopUpProgress() {
        }

        @Override
        public void showDownProgress() {
        }

        @Override
        public void stopDownProgress() {
        }

        @Override
        public void stopSwipeRefresh() {
        }

        @Override
        public void onUpdateReply(@NonNull ReplyResult output) {
            reply = output;
        }

        @Override
        public void tryPostReplyComment(String input) {
            triedComment = input;
        }

        @Override
        public void onAddReplyComment(ReplyCommentResult output, int tempId) {
        }

        @Override
        public void onFailedToPostReplyComment(int tempId) {
        }

        @Override
        public void onDeleteReplyComment(int commentId) {
        }

        @Override
        public void onAddReplyReaction(int replyId, CubeEnums.Reaction reaction) {
        }

        @Override
        public void onDeleteReplyReaction(int replyId) {
            reactionTakenBack = replyId;
        }

        @Override
        public void openReportPage(CubeEnums.Stuff stuff, long stuffId) {
        }
    }
}
