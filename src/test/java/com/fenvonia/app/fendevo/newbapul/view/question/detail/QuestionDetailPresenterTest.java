/*
 * Calls QuestionDetailPresenter's methods one at a time against BackendServer and reads the
 * results in two ways: view callbacks recorded by RecordingView, and server state read directly
 * from the store's questions, replies, folders and folderItems tables and its curiosity sets. The
 * account signed in through Accounts.signIn decides the headers that v1() and v2() build, so each
 * test switches accounts before the calls whose permission it checks. Rows are seeded straight
 * into the store, and every test gets a fresh server. Where the presenter reports nothing to the
 * view, RecordingView.until waits until a condition over the store holds.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderItem;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.FolderEditor_;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
        // The asker only owns the question; signing in as helper makes every later request come
        // from a user other than the question's owner.
        int questionId = addQuestion(Accounts.register("asker").getId(), "what is 3 x 4?");
        Accounts.signIn(context, Accounts.register("helper"));

        RecordingView<QuestionDetailContract.View> view = RecordingView.of(QuestionDetailContract.View.class);
        QuestionDetailPresenter presenter = new QuestionDetailPresenter(view.view);
        // Both requests start before either result is awaited, so the order in which the two
        // callbacks arrive does not matter.
        presenter.requestQuestion(v2(), questionId);
        presenter.requestReplyList(v2(), questionId);
        assertEquals("what is 3 x 4?", ((QuestionResult) view.await("onUpdateQuestion").args[0]).getText());
        assertEquals(0, ((ReplyListResult) view.await("onUpdateReplyList").args[0]).getReplies().size());

        // The reply bar's text goes through the presenter to the view, which posts it.
        presenter.requestPostReply("it is 12");
        // requestPostReply only hands the text to the view's tryPostReply, and find shows this
        // happens before the call returns; posting is a separate call, so the test repeats what
        // the view does with the recorded text.
        String tried = (String) view.find("tryPostReply").args[0];
        assertEquals("it is 12", tried);
        presenter.postReply(v2(), questionId, tried);
        assertEquals("it is 12", ((ReplyResult) view.await("onPostReplyResult").args[0]).getText());

        // A page drawn with the pen is uploaded first, then posted as the reply's image.
        view.clear();
        // This overload uses the v1 headers for the image upload and the v2 headers for the reply,
        // with empty text and one PNG file.
        presenter.postReply(v1(), v2(), questionId, "", drawnPage());
        ReplyResult drawn = (ReplyResult) view.await("onPostReplyResult").args[0];
        assertEquals(1, drawn.getReplyImages().size());
        // The request log, searched as text, must contain the v1 image upload, which shows the
        // drawn file went through the image endpoint.
        assertTrue(BackendServer.current().requests().toString().contains("POST api-v1.studyapp.example/v1/image"));

        // The list now holds two replies: the text reply and the drawn one.
        presenter.requestReplyList(v2(), questionId);
        assertEquals(2, ((ReplyListResult) view.await("onUpdateReplyList").args[0]).getReplies().size());
    }

    @Test
    public void reactionsModifyAndDeleteFollowWhoseReplyItIs() {
        LoginResult asker = Accounts.register("asker");
        int questionId = addQuestion(asker.getId(), "prove it");
        LoginResult helper = Accounts.register("helper");
        Accounts.signIn(context, helper);
        // The asker is stored as QuestionUserId and the helper as UserId; every permission outcome
        // below is decided by these two ids.
        int replyId = addReply(questionId, asker.getId(), helper.getId(), "here is a proof");

        RecordingView<QuestionDetailContract.View> view = RecordingView.of(QuestionDetailContract.View.class);
        QuestionDetailPresenter presenter = new QuestionDetailPresenter(view.view);

        // The helper may change and delete the own reply, but not react to it.
        ReplyModel model = new ReplyModel();
        model.setText("here is a shorter proof");
        // Nothing is awaited on the view here, so the test waits for the stored row's Text to
        // change instead.
        presenter.modifyReply(v2(), model, replyId);
        assertTrue(RecordingView.until(() -> "here is a shorter proof".equals(reply(replyId).get("Text").getAsString())));

        // The helper reacts to the helper's own reply: the server refuses with 403, and the
        // presenter both takes the reaction back through onDeleteReplyReaction with the reply id
        // and shows the status.
        presenter.postReplyReaction(v1(), replyId, new ReplyReactionInput(CubeEnums.Reaction.Kind));
        assertEquals(replyId, view.await("onDeleteReplyReaction").args[0]);
        assertEquals(403, view.find("showMessage").args[0]);

        // The asker reacts; deleting the helper's reply is refused.
        Accounts.signIn(context, asker);
        // The same reply, now reacted to by the question's asker, which is allowed; the stored
        // Reaction field holds the enum constant's name.
        presenter.postReplyReaction(v1(), replyId, new ReplyReactionInput(CubeEnums.Reaction.Brilliant));
        assertTrue(RecordingView.until(() -> "Brilliant".equals(reply(replyId).get("Reaction").getAsString())));

        view.clear();
        // The asker may not delete the helper's reply: 403 is shown and the row stays.
        presenter.deleteReply(v2(), replyId);
        assertEquals(403, view.await("showMessage").args[0]);
        assertNotNull(reply(replyId));

        // A question that has replies is not deleted.
        view.clear();
        // Still signed in as the question's owner, but one reply still exists, so the server
        // answers 409 and the question row stays.
        presenter.deleteQuestion(v2(), questionId);
        assertEquals(409, view.await("showMessage").args[0]);
        assertNotNull(BackendServer.current().store().table("questions").get(questionId));

        Accounts.signIn(context, helper);
        // Back as the reply's author, the delete goes through; the wait ends when reply() returns
        // null.
        presenter.deleteReply(v2(), replyId);
        assertTrue(RecordingView.until(() -> reply(replyId) == null));
    }

    @Test
    public void scrapAndCuriosityShowInTheQuestionAndAreTakenBack() {
        int questionId = addQuestion(Accounts.register("asker").getId(), "a question worth keeping");
        LoginResult reader = Accounts.register("reader");
        Accounts.signIn(context, reader);
        JsonObject folder = new JsonObject();
        folder.addProperty("UserId", reader.getId());
        folder.addProperty("Name", "keep");
        // The Id the store assigns to the reader's folder is read back as the scrap's target.
        int folderId = BackendServer.current().store().table("folders").insert(folder).get("Id").getAsInt();

        // Scrapped as the folder dialog does it, through FolderEditor.
        CubeFolderItemInput item = new CubeFolderItemInput();
        item.articleType = CubeEnums.Stuff.Question;
        item.articleId = questionId;
        AtomicBoolean added = new AtomicBoolean();
        // The scrap goes through FolderEditor_ with a listener whose onSuccess sets a flag; the
        // test waits on that flag instead of assuming the call has finished when it returns.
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
        assertTrue(RecordingView.until(added::get));

        RecordingView<QuestionDetailContract.View> view = RecordingView.of(QuestionDetailContract.View.class);
        QuestionDetailPresenter presenter = new QuestionDetailPresenter(view.view);
        // Curiosity is kept as a set per question id; a size of 1 means only the reader's entry.
        presenter.postQuestionPushForReply(v1(), questionId);
        assertTrue(RecordingView.until(() -> BackendServer.current().store().set("curiosity:" + questionId).size() == 1));
        presenter.requestQuestion(v2(), questionId);
        // Fetched after both are stored, the question must report isScrap and isCurious as true
        // for the signed-in reader.
        QuestionResult question = (QuestionResult) view.await("onUpdateQuestion").args[0];
        assertTrue(question.isScrap());
        assertTrue(question.isCurious());

        // Both removals are sent before waiting; the wait requires the folder item and the
        // curiosity set to be gone together.
        presenter.deleteQuestionScrap(v1(), questionId);
        presenter.deleteQuestionPushForReply(v1(), questionId);
        assertTrue(RecordingView.until(() -> BackendServer.current().store().table("folderItems").size() == 0
                && BackendServer.current().store().set("curiosity:" + questionId).isEmpty()));
        // Clearing makes the await return the refetched question, not the one recorded earlier.
        view.clear();
        presenter.requestQuestion(v2(), questionId);
        question = (QuestionResult) view.await("onUpdateQuestion").args[0];
        assertFalse(question.isScrap());
        assertFalse(question.isCurious());
    }

    /**
     * The headers are built on every call from whoever is signed in at that moment, so a call made
     * after Accounts.signIn carries the new user's headers.
     */
    private Map<String, String> v1() {
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
    }

    private Map<String, String> v2() {
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2);
    }

    /**
     * This returns null once the row is deleted, which the final deletion wait relies on.
     */
    private static JsonObject reply(int id) {
        return BackendServer.current().store().table("replies").get(id);
    }

    /**
     * Returns the Id the store assigns on insert, which the tests pass to the presenter.
     */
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
        // The reply starts with Reaction None, so a later reaction shows up as a change of this
        // field.
        r.addProperty("Reaction", "None");
        return BackendServer.current().store().table("replies").insert(r).get("Id").getAsInt();
    }

    /** A page drawn as the pen saves it: a stroke on white, as a PNG file. */
    private ArrayList<File> drawnPage() throws Exception {
        // The line from (4, 4) to (60, 44) stays inside the 64 by 48 bitmap; PNG is lossless, so
        // the quality argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4);
        canvas.drawLine(4, 4, 60, 44, paint);
        // The file name is fixed, so a second call in the same cache directory overwrites the same
        // file.
        File file = new File(context.getCacheDir(), "pen_page_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        return files;
    }
}
