package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.autoanswer.AutoAnswerNewActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.util.camera.CameraTakeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking a question, started as the home's camera starts it (category None, crop type 1, request
 * 1007): the photo taken, a category and a chapter of the user's grade picked, text typed and posted;
 * the question the server stored opens in its detail. A Math photo goes through the auto answer: the
 * server's match shows with its reply, and the question is posted with the reply chosen as its
 * answer. Without text and photo nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPostActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        BackendServer.start();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aQuestionAskedWithAPhotoOpensInItsDetail() throws Exception {
        long me = signInAsGrade8("student");
        Intent home = new Intent(context, QuestionPostActivity.class);
        home.putExtra("category", CubeEnums.FendevoCategory.None.name());
        home.putExtra("crop_type", 1);
        Activity activity = Robolectric.buildActivity(QuestionPostActivity.class, home).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // The camera opens at once; its photo shows on the first page.
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(CameraTakeActivity.class.getName(), camera.getComponent().getClassName());
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file_path", photo(context).getAbsolutePath()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.questionPostImageContainer).getVisibility());

        pickScienceChapter(activity, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewQuestionPost).getVisibility());
        ((EditText) activity.findViewById(R.id.questionContentEditText)).setText("what holds atoms together?");
        activity.findViewById(R.id.textViewQuestionPost).performClick();

        Intent detail = awaitStarted(shadow, QuestionDetailActivity.class);
        Store store = BackendServer.current().store();
        JsonObject stored = store.table("questions").get(detail.getIntExtra("questionId", 0));
        assertNotNull(stored);
        assertEquals(me, stored.get("UserId").getAsLong());
        assertEquals("what holds atoms together?", stored.get("Text").getAsString());
        assertEquals("Science", stored.get("Category").getAsString());
        assertEquals("Grade8", stored.get("Grade").getAsString());
        assertEquals(10, stored.get("ChapterId").getAsInt());
        assertEquals(1, stored.getAsJsonArray("QuestionImages").size());

        // The detail, started as the post started it, shows the question.
        Activity opened = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        assertTrue(RecordingView.until(15, () -> Screens.shows(opened.getWindow().getDecorView(), "what holds atoms together?")));
    }

    @Test
    public void aMathPhotoGoesThroughTheAutoAnswerAndIsPostedWithTheChosenReply() throws Exception {
        Store store = BackendServer.current().store();
        long helper = signInAsGrade8("helper");
        JsonObject match = new JsonObject();
        match.addProperty("UserId", helper);
        match.addProperty("Category", "Math");
        match.addProperty("Grade", "Grade8");
        match.addProperty("ChapterId", 5);
        JsonArray pictures = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("Filename", store.putFile("match.png", "image/png", new byte[]{7, 7, 7}));
        pictures.add(picture);
        match.add("QuestionImages", pictures);
        long matchId = store.table("questions").insert(match).get("Id").getAsLong();
        JsonObject reply = new JsonObject();
        reply.addProperty("QuestionId", matchId);
        reply.addProperty("UserId", helper);
        reply.addProperty("Text", "add the two equations");
        reply.addProperty("Reaction", "None");
        long replyId = store.table("replies").insert(reply).get("Id").getAsLong();
        signInAsGrade8("student");

        Intent home = new Intent(context, QuestionPostActivity.class);
        home.putExtra("category", CubeEnums.FendevoCategory.None.name());
        home.putExtra("crop_type", 1);
        Activity activity = Robolectric.buildActivity(QuestionPostActivity.class, home).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("file_path", photo(context).getAbsolutePath()));

        // A Math chapter with a photo: the photo is uploaded and searched instead of asking for text.
        pickChapter(activity, CubeEnums.FendevoCategory.Math, 1);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue("the matches did not open", RecordingView.until(15, () -> (started[0] = shadow.getNextStartedActivityForResult()) != null));
        ShadowActivity.IntentForResult matches = started[0];
        assertEquals(AutoAnswerNewActivity.class.getName(), matches.intent.getComponent().getClassName());

        Activity matchScreen = Robolectric.buildActivity(AutoAnswerNewActivity.class, matches.intent).setup().get();
        ViewGroup replies = (ViewGroup) matchScreen.findViewById(R.id.autoAnswerReplyContainer);
        assertTrue(RecordingView.until(15, () -> replies.getChildCount() == 1));
        replies.getChildAt(0).performClick();
        shadow.receiveResult(matches.intent, shadowOf(matchScreen).getResultCode(), shadowOf(matchScreen).getResultIntent());

        Intent detail = awaitStarted(shadow, QuestionDetailActivity.class);
        int questionId = detail.getIntExtra("questionId", 0);
        JsonObject stored = store.table("questions").get(questionId);
        assertEquals(5, stored.get("ChapterId").getAsInt());
        assertEquals(1, stored.getAsJsonArray("QuestionImages").size());
        List<JsonObject> answers = store.table("replies").where("QuestionId", questionId);
        assertEquals(1, answers.size());
        assertEquals("add the two equations", answers.get(0).get("Text").getAsString());
        assertEquals(replyId, answers.get(0).get("RefReplyId").getAsLong());
    }

    @Test
    public void aQuestionWithoutTextAndPhotoIsRefused() {
        signInAsGrade8("student");
        Intent intent = new Intent(context, QuestionPostActivity.class);
        intent.putExtra("text", true);
        Activity activity = Robolectric.buildActivity(QuestionPostActivity.class, intent).setup().get();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        pickScienceChapter(activity, 0);
        activity.findViewById(R.id.textViewQuestionPost).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(context.getString(R.string.question_toast_content_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.current().store().table("questions").size());
        assertTrue(BackendServer.current().requests().toString().indexOf("/v2/question") < 0);
    }

    private static void pickScienceChapter(Activity activity, int chapter) {
        pickChapter(activity, CubeEnums.FendevoCategory.Science, chapter);
    }

    /** Picks the category in the grid, then the chapter at the position once the chapters load. */
    public static void pickChapter(Activity activity, CubeEnums.FendevoCategory category, int chapter) {
        GridView categories = (GridView) activity.findViewById(R.id.gridViewSectionCategory);
        assertTrue(RecordingView.until(15, () -> categories.getAdapter().getCount() > 0));
        int science = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if (categories.getAdapter().getItem(i) == category) science = i;
        }
        assertTrue(science >= 0);
        categories.performItemClick(null, science, science);
        RecyclerView chapters = (RecyclerView) activity.findViewById(R.id.chapterSelectRecyclerView);
        assertTrue(RecordingView.until(15, () -> chapters.getAdapter().getItemCount() > chapter));
        chapters.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        chapters.layout(0, 0, 1000, 3000);
        chapters.findViewHolderForAdapterPosition(chapter).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static File photo(Context context) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.CYAN);
        File file = new File(context.getCacheDir(), "taken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A Korean grade-8 student, signed in and known to the app as its login user; its id. */
    public static long signInAsGrade8(String nickname) {
        Context context = RuntimeEnvironment.getApplication();
        LoginResult login = Accounts.register(nickname);
        JsonObject user = BackendServer.current().store().table("users").get(login.getId());
        user.addProperty("Grade", "Grade8");
        user.addProperty("Locale", "koKR");
        Accounts.signInAsLoginUser(context, login);
        return login.getId();
    }

    public static Intent awaitStarted(ShadowActivity shadow, Class<?> activity) {
        final Intent[] found = new Intent[1];
        assertTrue("no start of " + activity.getSimpleName(), RecordingView.until(15, () -> {
            Intent next = shadow.getNextStartedActivity();
            if (next != null && activity.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        }));
        return found[0];
    }
}
