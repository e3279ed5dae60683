/*
 * Drives QuestionPostActivity under Robolectric against BackendServer, which is started before
 * each test and stopped after it. Each test signs a user in with signInAsGrade8 and launches or
 * builds the activity. It answers the camera request by hand with the PNG that photo writes, picks
 * a category and chapter through pickChapter, and then reads the Store once the question detail is
 * seen starting. Results pass between screens only through the receiveResult calls the tests make,
 * so their order mirrors how the screens return to one another. The public static helpers take no
 * state from the test instance.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.newbapul.view.autoanswer.AutoAnswerNewActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.service.UpdateDataService_;
import com.fenvonia.app.fendevo.start.AppRunner;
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
import org.robolectric.shadows.ShadowDialog;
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
 * Asking a question from the home page's camera (category None, crop type 1, request 1007): the
 * photo taken, a category, a grade (offered on the first run, the app fetching the sections) and
 * its chapter picked, text typed and posted; the question the server stored opens in its detail,
 * which closes back to the main shell's question page. A Math photo goes through the auto answer: the
 * server's match shows with its reply, and the question is posted with the reply chosen as its
 * answer. Without text and photo nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPostActivityTest {

    /**
     * The application context, used to build intents, to find the cache directory for the photo
     * and to read string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        BackendServer.start();
        // Registers a camera at index 0 with ShadowCamera, so the app's camera queries find one
        // camera instead of none.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aQuestionAskedFromTheHomeCameraOpensInItsDetailThenTheQuestionPage() throws Exception {
        // The signed-in student's id, compared later with the stored question's UserId.
        long me = signInAsGrade8("student");
        AppRunner app = new AppRunner();
        Activity main = app.launch();
        // Requiring a non-zero width as well as being shown means the button has been laid out
        // before it is tapped.
        app.waitFor("home page", () -> main.findViewById(R.id.homeUserHistoryCamera) != null
                && main.findViewById(R.id.homeUserHistoryCamera).isShown() && main.findViewById(R.id.homeUserHistoryCamera).getWidth() > 0);
        View camera = main.findViewById(R.id.homeUserHistoryCamera);
        // None being stored on the first run, the app fetches the sections; the service runs as Android runs it.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService takes the service intent off the queue, so the first service the
        // launch started must be the update service.
        assertEquals(UpdateDataService_.class.getName(), update.getComponent().getClassName());
        // handleIntent runs the intent service's work on the test thread, so the sections are
        // stored before the camera is tapped.
        Robolectric.buildIntentService(UpdateDataService_.class, update).create().handleIntent();
        Screens.tap(camera);
        // The tap's started activity is followed into a live QuestionPostActivity; its shadow is
        // what receives every later result.
        Activity activity = app.follow(QuestionPostActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        // The camera opens at once; its photo shows on the first page.
        Intent taking = shadow.getNextStartedActivity();
        // With no text extra the post asks for a photo first, so the next started activity is the
        // camera screen.
        assertEquals(CameraTakeActivity.class.getName(), taking.getComponent().getClassName());
        // The camera's result carries the photo's path under file_path, the extra the post reads
        // for the taken image.
        shadow.receiveResult(taking, Activity.RESULT_OK, new Intent().putExtra("file_path", photo(context).getAbsolutePath()));
        // The image container becomes visible only once the returned photo has been accepted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.questionPostImageContainer).getVisibility());

        // The grade dialog offers the grades that have Science chapters; the first grade's chapter is picked.
        pickScienceChapter(activity, 0);
        // The grade change opens GradeSelectDialog as a child fragment of the fragment held in
        // contentFrame, not of the activity.
        Screens.tap(activity.findViewById(R.id.chapterChangeGradeView));
        Fragment post = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Both the fragment and its view are awaited, because the dialog's view is created only
        // after its transaction runs.
        app.waitFor("grade dialog", () -> post.getChildFragmentManager().findFragmentByTag("GradeSelectDialog") != null
                && post.getChildFragmentManager().findFragmentByTag("GradeSelectDialog").getView() != null);
        View dialog = post.getChildFragmentManager().findFragmentByTag("GradeSelectDialog").getView();
        GridView grades = dialog.findViewById(R.id.gridViewDialog);
        // Two grades are offered with Grade1 first, so tapping position 0 selects Grade1, which
        // the stored question's Grade confirms below.
        assertEquals(2, grades.getAdapter().getCount());
        assertEquals(CubeEnums.GradeFlag.Grade1, grades.getAdapter().getItem(0));
        Screens.tapItem(grades, 0);
        Screens.tap(dialog.findViewById(R.id.buttonDialogDone));
        RecyclerView chapters = activity.findViewById(R.id.chapterSelectRecyclerView);
        // After Done the chapter list reloads for Grade1 and must hold exactly one row, the one
        // tapped next.
        assertTrue(RecordingView.until(15, () -> chapters.getAdapter().getItemCount() == 1));
        Screens.tap(chapters.findViewHolderForAdapterPosition(0).itemView);
        ((EditText) activity.findViewById(R.id.questionContentEditText)).setText("what holds atoms together?");
        // Tapping post sends the question, and the detail opens with the stored question's id.
        Screens.tap(activity.findViewById(R.id.textViewQuestionPost));

        Activity detail = app.follow(QuestionDetailActivity.class);
        // The questionId extra of the detail's intent is the key into the questions table; 0 is
        // returned if the extra is missing.
        JsonObject stored = BackendServer.current().store().table("questions").get(detail.getIntent().getIntExtra("questionId", 0));
        assertEquals(me, stored.get("UserId").getAsLong());
        assertEquals("what holds atoms together?", stored.get("Text").getAsString());
        assertEquals("Science", stored.get("Category").getAsString());
        assertEquals("Grade1", stored.get("Grade").getAsString());
        // 18 is the id of the single Grade1 Science chapter that was tapped.
        assertEquals(18, stored.get("ChapterId").getAsInt());
        // The one image is the photo returned by the camera.
        assertEquals(1, stored.getAsJsonArray("QuestionImages").size());
        app.waitFor("the question", () -> Screens.shows(detail.getWindow().getDecorView(), "what holds atoms together?"));

        // The detail closes; its answer goes back through the post to the home page, which shows the question page.
        detail.onBackPressed();
        // Pressing back in the detail must leave RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Forwards the detail's result to the post under the detail's own intent, as if it
        // returned from startActivityForResult; on it the post finishes.
        shadow.receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(activity.isFinishing());
        // The post's result is then handed to the main activity in the same way, which chains the
        // return to the home shell.
        shadowOf(main).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // Idling lets the main activity's page change settle before the pager is read.
        app.idle();
        assertEquals(CommonValue.PAGE_MAIN_QUESTION_FILTER, ((ViewPager) main.findViewById(R.id.viewPagerMain)).getCurrentItem());
    }

    @Test
    public void aMathPhotoGoesThroughTheAutoAnswerAndIsPostedWithTheChosenReply() throws Exception {
        // The store is taken before any sign-in so the match and its reply can be seeded first.
        Store store = BackendServer.current().store();
        long helper = signInAsGrade8("helper");
        JsonObject match = new JsonObject();
        match.addProperty("UserId", helper);
        match.addProperty("Category", "Math");
        match.addProperty("Grade", "Grade8");
        match.addProperty("ChapterId", 5);
        JsonArray pictures = new JsonArray();
        JsonObject picture = new JsonObject();
        // putFile saves the bytes and returns the name used as the picture's Filename.
        picture.addProperty("Filename", store.putFile("match.png", "image/png", new byte[]{7, 7, 7}));
        pictures.add(picture);
        match.add("QuestionImages", pictures);
        // insert assigns the row's Id; matchId links the seeded reply to this question.
        long matchId = store.table("questions").insert(match).get("Id").getAsLong();
        JsonObject reply = new JsonObject();
        reply.addProperty("QuestionId", matchId);
        reply.addProperty("UserId", helper);
        reply.addProperty("Text", "add the two equations");
        reply.addProperty("Reaction", "None");
        // replyId is what the posted answer's RefReplyId must equal at the end.
        long replyId = store.table("replies").insert(reply).get("Id").getAsLong();
        // The student signs in last, so the student, not the helper, is the user who posts.
        signInAsGrade8("student");

        // These extras reproduce the home camera's start: category None with crop type 1.
        Intent home = new Intent(context, QuestionPostActivity.class);
        home.putExtra("category", CubeEnums.FendevoCategory.None.name());
        home.putExtra("crop_type", 1);
        // setup runs the activity through create, start and resume, during which it asks the
        // camera for a result at once.
        Activity activity = Robolectric.buildActivity(QuestionPostActivity.class, home).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The camera's request is taken off the queue and answered with the photo, as in the first
        // test.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("file_path", photo(context).getAbsolutePath()));

        // A Math chapter with a photo: the photo is uploaded and searched instead of asking for text.
        pickChapter(activity, CubeEnums.FendevoCategory.Math, 1);
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Polls the queue of activities started for a result, with 15 passed to
        // RecordingView.until as its limit.
        assertTrue("the matches did not open", RecordingView.until(15, () -> (started[0] = shadow.getNextStartedActivityForResult()) != null));
        ShadowActivity.IntentForResult matches = started[0];
        assertEquals(AutoAnswerNewActivity.class.getName(), matches.intent.getComponent().getClassName());

        // The auto answer screen is built separately from the intent the post started, since
        // Robolectric does not launch it by itself.
        Activity matchScreen = Robolectric.buildActivity(AutoAnswerNewActivity.class, matches.intent).setup().get();
        ViewGroup replies = matchScreen.findViewById(R.id.autoAnswerReplyContainer);
        // One reply row is expected: the seeded reply to the seeded Math match.
        assertTrue(RecordingView.until(15, () -> replies.getChildCount() == 1));
        Screens.tap(replies.getChildAt(0));
        // The match screen's result goes back to the post under the intent the post sent it, which
        // leads the post to submit the question.
        shadow.receiveResult(matches.intent, shadowOf(matchScreen).getResultCode(), shadowOf(matchScreen).getResultIntent());

        Intent detail = awaitStarted(shadow, QuestionDetailActivity.class);
        int questionId = detail.getIntExtra("questionId", 0);
        JsonObject stored = store.table("questions").get(questionId);
        // 5 is the chapter id expected for the Math chapter tapped at position 1.
        assertEquals(5, stored.get("ChapterId").getAsInt());
        assertEquals(1, stored.getAsJsonArray("QuestionImages").size());
        // Exactly one reply is attached to the new question; it copies the chosen reply's text and
        // points back to it through RefReplyId.
        List<JsonObject> answers = store.table("replies").where("QuestionId", questionId);
        assertEquals(1, answers.size());
        assertEquals("add the two equations", answers.get(0).get("Text").getAsString());
        assertEquals(replyId, answers.get(0).get("RefReplyId").getAsLong());
    }

    @Test
    public void aPhotoRemovedBeforePostingIsNotPostedWithTheQuestion() throws Exception {
        signInAsGrade8("student");
        Store store = BackendServer.current().store();
        JsonObject uploaded = new JsonObject();
        // Seeds an images row whose OriginalFilename is the stored file's name; its Id is handed
        // to the post as imageId.
        uploaded.addProperty("OriginalFilename", store.putFile("taken.png", "image/png", new byte[]{7, 7, 7}));
        int imageId = store.table("images").insert(uploaded).get("Id").getAsInt();

        // The auto answer's failure page starts the post with the photo it uploaded (AutoAnswerActivity).
        Intent intent = new Intent(context, QuestionPostActivity.class)
                .putExtra("file_path", photo(context).getAbsolutePath()).putExtra("imageId", imageId);
        // With file_path set the post shows that photo at once and starts no camera.
        Activity activity = Robolectric.buildActivity(QuestionPostActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.questionPostImageContainer).getVisibility());

        // The photo is removed (confirmed in the dialog), and a text question is posted.
        Screens.tap(activity.findViewById(R.id.questionImageRemove));
        // Idling the main looper lets the confirmation dialog show before its positive button is
        // tapped.
        ShadowLooper.idleMainLooper();
        Screens.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling again lets the removal run, so the image container is hidden before the chapter
        // is picked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.questionPostImageContainer).getVisibility());
        pickScienceChapter(activity, 0);
        ((EditText) activity.findViewById(R.id.questionContentEditText)).setText("what holds atoms together?");
        Screens.tap(activity.findViewById(R.id.textViewQuestionPost));

        Intent detail = awaitStarted(shadowOf(activity), QuestionDetailActivity.class);
        JsonObject stored = store.table("questions").get(detail.getIntExtra("questionId", 0));
        assertEquals("what holds atoms together?", stored.get("Text").getAsString());
        // No image is stored even though an imageId was passed in, because the photo was removed
        // before posting.
        assertEquals(0, stored.getAsJsonArray("QuestionImages").size());
    }

    @Test
    public void aQuestionWithoutTextAndPhotoIsRefused() {
        signInAsGrade8("student");
        Intent intent = new Intent(context, QuestionPostActivity.class);
        // The text extra set to true starts the post without the camera, which the empty
        // started-activity queue below confirms.
        intent.putExtra("text", true);
        Activity activity = Robolectric.buildActivity(QuestionPostActivity.class, intent).setup().get();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        pickScienceChapter(activity, 0);
        // Post is tapped with no text typed and no photo, after only a chapter has been chosen.
        Screens.tap(activity.findViewById(R.id.textViewQuestionPost));
        // The idle lets the toast from the tap's handling be shown before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(context.getString(R.string.question_toast_content_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.current().store().table("questions").size());
        // No request path containing /v2/question reached the server, so the refusal happened in
        // the app before any upload.
        assertTrue(BackendServer.current().requests().toString().indexOf("/v2/question") < 0);
    }

    private static void pickScienceChapter(Activity activity, int chapter) {
        // Always picks from the Science category; chapter is the row position, not a chapter id.
        pickChapter(activity, CubeEnums.FendevoCategory.Science, chapter);
    }

    /** Picks the category in the grid, then the chapter at the position once the chapters load. */
    public static void pickChapter(Activity activity, CubeEnums.FendevoCategory category, int chapter) {
        GridView categories = activity.findViewById(R.id.gridViewSectionCategory);
        // The categories load asynchronously, so the grid is polled until it has at least one
        // item.
        assertTrue(RecordingView.until(15, () -> categories.getAdapter().getCount() > 0));
        int position = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            // Compares with == since enum constants are single instances; if several items match,
            // the last one wins.
            if (categories.getAdapter().getItem(i) == category) position = i;
        }
        // -1 stays only when the category is missing from the grid, and the assertion then fails.
        assertTrue(position >= 0);
        Screens.tapItem(categories, position);
        RecyclerView chapters = activity.findViewById(R.id.chapterSelectRecyclerView);
        // The list must hold more rows than the position, so chapter 1 waits for at least two
        // rows.
        assertTrue(RecordingView.until(15, () -> chapters.getAdapter().getItemCount() > chapter));
        // The page scrolls the chapter into sight, as a user scrolls to it.
        View row = chapters.findViewHolderForAdapterPosition(chapter).itemView;
        Screens.scrollTo(row);
        Screens.tap(row);
        // The idle runs the work the tap posted to the main looper before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes a 60 by 40 cyan PNG named taken.png into the cache directory, replacing any earlier
     * one, and returns that file; PNG ignores the quality argument of 100.
     */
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
        // Grade8 and koKR are written to the user's row in the store before the app signs in.
        user.addProperty("Grade", "Grade8");
        user.addProperty("Locale", "koKR");
        Accounts.signInAsLoginUser(context, login);
        return login.getId();
    }

    /**
     * Polls the started-activity queue until an intent for the given class appears and returns it.
     * Each intent for another class is taken off the queue and lost to later checks, and the
     * assertion names the class if none arrives within the limit.
     */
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
