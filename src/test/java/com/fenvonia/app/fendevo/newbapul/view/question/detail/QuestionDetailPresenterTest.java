package com.fenvonia.app.fendevo.newbapul.view.question.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderItem;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.FolderEditor_;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The question detail's presenter against the replacement server, called as QuestionDetailFragment
 * calls it: the question and its replies load; a text reply and a reply with a drawn page are
 * posted; the asker reacts to a reply (another user's reaction is refused and taken back); one's own
 * reply is modified and deleted (another user's is refused); a question that has replies is not
 * deleted; a scrap (made through FolderEditor) and a curiosity show in the question and are taken back.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailPresenterTest {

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
    public void loadsTheQuestionAndPostsTextAndDrawnReplies() throws Exception {
        long asker = signIn("asker@example.com");
        int questionId = addQuestion(asker, "what is 3 x 4?");
        signIn("helper@example.com");

        RecordingView view = new RecordingView();
        QuestionDetailPresenter presenter = new QuestionDetailPresenter(view);
        presenter.requestQuestion(v2(), questionId);
        presenter.requestReplyList(v2(), questionId);
        await(() -> view.question != null && view.replies != null);
        assertEquals("what is 3 x 4?", view.question.getText());
        assertEquals(0, view.replies.getReplies().size());

        // The reply bar's text goes through the presenter to the view, which posts it.
        presenter.requestPostReply("it is 12");
        assertEquals("it is 12", view.tried);
        presenter.postReply(v2(), questionId, view.tried);
        await(() -> view.posted.size() == 1);
        assertEquals("it is 12", view.posted.get(0).getText());

        // A page drawn with the pen is uploaded first, then posted as the reply's image.
        presenter.postReply(v1(), v2(), questionId, "", drawnPage());
        await(() -> view.posted.size() == 2);
        ReplyResult drawn = view.posted.get(1);
        assertEquals(1, drawn.getReplyImages().size());
        assertTrue(BackendServer.current().requests().toString().contains("POST api-v1.studyapp.example/v1/image"));

        presenter.requestReplyList(v2(), questionId);
        await(() -> view.replies.getReplies().size() == 2);
    }

    @Test
    public void reactionsModifyAndDeleteFollowWhoseReplyItIs() {
        long asker = signIn("asker@example.com");
        int questionId = addQuestion(asker, "prove it");
        long helper = signIn("helper@example.com");
        int replyId = addReply(questionId, asker, helper, "here is a proof");

        RecordingView view = new RecordingView();
        QuestionDetailPresenter presenter = new QuestionDetailPresenter(view);

        // The helper may change and delete the own reply, but not react to it.
        ReplyModel model = new ReplyModel();
        model.setText("here is a shorter proof");
        presenter.modifyReply(v2(), model, replyId);
        awaitServer(() -> "here is a shorter proof".equals(reply(replyId).get("Text").getAsString()));

        presenter.postReplyReaction(v1(), replyId, new ReplyReactionInput(CubeEnums.Reaction.Kind));
        await(() -> view.reactionTakenBack == replyId);
        assertEquals(403, view.status);

        // The asker reacts; deleting the helper's reply is refused.
        loginAs(asker);
        presenter.postReplyReaction(v1(), replyId, new ReplyReactionInput(CubeEnums.Reaction.Brilliant));
        awaitServer(() -> "Brilliant".equals(reply(replyId).get("Reaction").getAsString()));

        view.status = 0;
        presenter.deleteReply(v2(), replyId);
        await(() -> view.status == 403);
        assertNotNull(reply(replyId));

        // A question that has replies is not deleted.
        view.status = 0;
        presenter.deleteQuestion(v2(), questionId);
        await(() -> view.status == 409);
        assertNotNull(BackendServer.current().store().table("questions").get(questionId));

        loginAs(helper);
        presenter.deleteReply(v2(), replyId);
        awaitServer(() -> reply(replyId) == null);
    }

    @Test
    public void scrapAndCuriosityShowInTheQuestionAndAreTakenBack() {
        long asker = signIn("asker@example.com");
        int questionId = addQuestion(asker, "a question worth keeping");
        long reader = signIn("reader@example.com");
        JsonObject folder = new JsonObject();
        folder.addProperty("UserId", reader);
        folder.addProperty("Name", "keep");
        int folderId = BackendServer.current().store().table("folders").insert(folder).get("Id").getAsInt();

        // Scrapped as the folder dialog does it, through FolderEditor.
        CubeFolderItemInput item = new CubeFolderItemInput();
        item.articleType = CubeEnums.Stuff.Question;
        item.articleId = questionId;
        AtomicBoolean added = new AtomicBoolean();
        FolderEditor_.getInstance_(context).addItem(folderId, item, new FolderItemApiListener() {
            @Override
            public void onSuccess(int statusCode, CubeFolderItem data) {
                added.set(true);
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onFailure(int statusCode, String message) {
            }
        });
        await(added::get);

        RecordingView view = new RecordingView();
        QuestionDetailPresenter presenter = new QuestionDetailPresenter(view);
        presenter.postQuestionPushForReply(v1(), questionId);
        awaitServer(() -> BackendServer.current().store().set("curiosity:" + questionId).size() == 1);
        presenter.requestQuestion(v2(), questionId);
        await(() -> view.question != null);
        assertTrue(view.question.isScrap());
        assertTrue(view.question.isCurious());

        presenter.deleteQuestionScrap(v1(), questionId);
        presenter.deleteQuestionPushForReply(v1(), questionId);
        awaitServer(() -> BackendServer.current().store().table("folderItems").size() == 0
                && BackendServer.current().store().set("curiosity:" + questionId).isEmpty());
        view.question = null;
        presenter.requestQuestion(v2(), questionId);
        await(() -> view.question != null);
        assertFalse(view.question.isScrap());
        assertFalse(view.question.isCurious());
    }

    private Map<String, String> v1() {
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
    }

    private Map<String, String> v2() {
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2);
    }

    private static JsonObject reply(int id) {
        return BackendServer.current().store().table("replies").get(id);
    }

    private final Map<Long, LoginResult> logins = new HashMap<>();

    /** Registers a user and stores its tokens as the app does; returns its id. */
    private long signIn(String email) {
        RegisterInput input = new RegisterInput();
        input.setUsername(email);
        input.setPassword("secret-12");
        input.setConfirmPassword("secret-12");
        input.setNickname(email.split("@")[0]);
        LoginResult login = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
        logins.put((long) login.getId(), login);
        loginAs(login.getId());
        return login.getId();
    }

    private void loginAs(long userId) {
        LoginResult login = logins.get(userId);
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);
        FendevoCubeApi2.getInstance().SetAuthentication(context, ApiServiceGenerator
                .createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getV2Token(new HashMap<String, String>(), new TokenInput(login.getAccessToken())).blockingFirst());
    }

    private static int addQuestion(long userId, String text) {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", userId);
        q.addProperty("Category", "Math");
        q.addProperty("Grade", "Grade7");
        q.addProperty("Locale", "koKR");
        q.addProperty("Text", text);
        return BackendServer.current().store().table("questions").insert(q).get("Id").getAsInt();
    }

    private static int addReply(int questionId, long askerId, long userId, String text) {
        JsonObject r = new JsonObject();
        r.addProperty("QuestionId", questionId);
        r.addProperty("QuestionUserId", askerId);
        r.addProperty("UserId", userId);
        r.addProperty("Text", text);
        r.addProperty("Reaction", "None");
        return BackendServer.current().store().table("replies").insert(r).get("Id").getAsInt();
    }

    /** A page drawn as the pen saves it: a stroke on white, as a PNG file. */
    private ArrayList<File> drawnPage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4);
        canvas.drawLine(4, 4, 60, 44, paint);
        File file = new File(context.getCacheDir(), "pen_page_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        return files;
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

    private static void awaitServer(java.util.function.BooleanSupplier done) {
        await(done);
    }

    private static class RecordingView implements QuestionDetailContract.View {
        QuestionResult question;
        ReplyListResult replies;
        String tried;
        final ArrayList<ReplyResult> posted = new ArrayList<>();
        int status;
        int reactionTakenBack;

        @Override
        public void setPresenter(QuestionDetailContract.Presenter presenter) {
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
        public void setLockNextReplyListLoading(boolean lock) {
        }

        @Override
        public void onUpdateQuestion(@NonNull QuestionResult output) {
            question = output;
        }

        @Override
        public void onUpdateReplyList(@NonNull ReplyListResult output) {
            replies = output;
        }

        @Override
        public void onAddReplyList(@NonNull ReplyListResult output) {
        }

        @Override
        public void onUpdateReply(@NonNull ReplyResult output) {
        }

        @Override
        public void tryCamera() {
        }

        @Override
        public void tryActionPen(int currentCropImageCount) {
        }

        @Override
        public void tryPostReply(String text) {
            tried = text;
        }

        @Override
        public void tryPostReply(String text, @NonNull ArrayList<File> imageFiles) {
            tried = text;
        }

        @Override
        public void onPostReplyResult(@Nullable ReplyResult output) {
            if (output != null) posted.add(output);
        }

        @Override
        public void onAddReplyReaction(int replyId, CubeEnums.Reaction reaction) {
        }

        @Override
        public void onDeleteReplyReaction(int replyId) {
            reactionTakenBack = replyId;
        }
    }
}
