/*
 * Drives whole screens through AppRunner, which launches or starts activities, follows the next
 * started intent into its activity and waits for conditions, while Screens taps views and checks
 * the text they show. Before each test a fresh BackendServer holds two accounts with the reader
 * signed in, and questions by the asker are inserted straight into the store's questions table.
 * Images are stored as PNG files on the server and linked from a question's QuestionImages array,
 * so the detail and zoom screens load them from the image host. Checks wait on what the view
 * hierarchy shows, not on presenter callbacks.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.QuestionListByChapterFragment;
import com.fenvonia.app.fendevo.page.common.ImageZoomActivity;
import com.fenvonia.app.fendevo.page.common.ImageZoomFragment;
import com.fenvonia.app.fendevo.page.question.QuestionSearchActivity_;
import com.fenvonia.app.fendevo.service.UpdateDataService_;
import com.fenvonia.app.fendevo.start.AppRunner;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fendevo.image.library.FendevoPhotoLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import server.BackendServer;
import server.Hosts;

/**
 * The question detail as a user reaches it: from the home page's question list and from a
 * chapter's list (whose rows show the questions' text; each opens QuestionDetailActivity with its
 * starter's extras, which shows the question the server holds); its image opens the zoom screen,
 * which shows it; a Korean Math question with a photo shows the auto answer's matches; an empty
 * reply is refused in the reply bar.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own runner.
     */
    private final AppRunner app = new AppRunner();
    private LoginResult asker;
    private LoginResult reader;

    @Before
    public void signIn() {
        BackendServer.start();
        asker = Accounts.register("asker");
        reader = Accounts.register("reader");
        // Only the reader is signed in; the asker serves only as the questions' UserId, so every
        // detail screen shows another user's question.
        Accounts.signIn(context, reader);
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void questionOfTheHomePageOpensItsDetail() throws Exception {
        int id = question("what is 3 x 4?", 0);

        Activity main = app.launch();
        // The list's header ("바풀러들의 질문") comes first, then the questions.
        app.waitFor("home question row", () -> row(main.findViewById(R.id.homeQuestionRecyclerView), 1) != null);
        // Position 1 is used because the header sits at position 0; the tap goes to the row's
        // container view, not to the row itself.
        Screens.tap(row(main.findViewById(R.id.homeQuestionRecyclerView), 1).findViewById(R.id.homeQuestionContainer));

        // The started intent's questionId must equal the stored row's Id before follow opens the
        // detail activity.
        assertEquals(id, app.nextStarted().getIntExtra("questionId", 0));
        Activity detail = app.follow(QuestionDetailActivity.class);
        app.waitFor("the question", () -> Screens.shows(detail.findViewById(R.id.contentFrame), "what is 3 x 4?"));
    }

    @Test
    public void questionOfAChapterListOpensItsDetail() throws Exception {
        Accounts.signInAsLoginUser(context, reader);
        // The sections are stored as the browser has them fetched (UpdateDataService_).
        Robolectric.buildIntentService(UpdateDataService_.class, UpdateDataService_.intent(context).get()).create().handleIntent();
        // Only the chapter 12 question may show, so the adapter count of 1 below proves the list
        // is filtered by chapter and not just loaded.
        question("in another chapter", 11);
        int id = question("x + x = ?", 12);

        // As a question row's chapter opens it (HeaderSimpleQuestionListFragment.onSectionItemClick).
        CubeChapter chapter = new CubeChapter();
        chapter.id = 12;
        chapter.sectionId = 5;
        chapter.title = "Expressions";
        chapter.category = CubeEnums.FendevoCategory.Math;
        chapter.grade = CubeEnums.GradeFlag.Grade7;
        // The chapter travels as the "topic" extra; its title, sectionId and id are what the
        // toolbar and the started intent's extras are checked against.
        Activity search = app.start(new Intent(context, QuestionSearchActivity_.class).putExtra("topic", chapter));
        assertFalse(search.isFinishing());
        QuestionListByChapterFragment list = (QuestionListByChapterFragment) ((QuestionSearchActivity_) search)
                .getSupportFragmentManager().findFragmentById(R.id.relativeLayoutContainer);
        RecyclerView rows = list.getView().findViewById(R.id.mRecyclerView);
        // Both the adapter's count and a laid-out row are awaited, because a view holder exists
        // only after layout.
        app.waitFor("chapter rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && row(rows, 0) != null);
        assertTrue(Screens.shows(row(rows, 0), "x + x = ?"));
        assertTrue(Screens.shows(search.findViewById(R.id.textViewToolbarTitle), "Expressions"));
        Screens.tap(row(rows, 0).findViewById(R.id.questionContainer));

        Intent started = app.nextStarted();
        assertEquals(id, started.getIntExtra("questionId", 0));
        // 5 and 12 are the sectionId and id set on the chapter above, passed on by the row's tap.
        assertEquals(5, started.getIntExtra("sectionId", 0));
        assertEquals(12, started.getIntExtra("chapterId", 0));
        Activity detail = app.follow(QuestionDetailActivity.class);
        app.waitFor("the question", () -> Screens.shows(detail.findViewById(R.id.contentFrame), "x + x = ?"));
    }

    @Test
    public void imageOfTheQuestionOpensZoomed() throws Exception {
        int id = question("what is this shape?", 0);
        addImage(id, Color.BLUE);

        Activity detail = app.start(new Intent(context, QuestionDetailActivity.class).putExtra("questionId", id));
        // The image view may exist before it is made visible, so both conditions are checked.
        app.waitFor("the question's image", () -> detail.findViewById(R.id.questionImage1) != null
                && detail.findViewById(R.id.questionImage1).getVisibility() == View.VISIBLE);
        Screens.tap(detail.findViewById(R.id.questionImage1));

        Activity zoom = app.follow(ImageZoomActivity.class);
        ImageZoomFragment shown = (ImageZoomFragment) ((ImageZoomActivity) zoom).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        FendevoPhotoLayout photo = shown.getView().findViewById(R.id.fendevoPhotoView);
        app.waitFor("the zoomed image", () -> photo.getImageBitmap() != null);
        // The stored image is 40 by 30, so these dimensions show that the same stored file reached
        // the zoom screen.
        assertEquals(40, photo.getImageBitmap().getWidth());
        assertEquals(30, photo.getImageBitmap().getHeight());
    }

    @Test
    public void koreanMathQuestionWithAPhotoOpensWithItsMatches() throws Exception {
        // Both questions are in chapter 1 and have photos; Locale is added only to the asked
        // question, after it is inserted.
        addImage(question("a question like it", 1), Color.RED);
        int id = question("what is -3 + 5?", 1);
        addImage(id, Color.BLUE);
        BackendServer.current().store().table("questions").get(id).addProperty("Locale", "koKR");

        Activity detail = app.start(new Intent(context, QuestionDetailActivity.class).putExtra("questionId", id));
        app.waitFor("the question", () -> Screens.shows(detail.findViewById(R.id.contentFrame), "what is -3 + 5?"));
        RecyclerView rows = detail.findViewById(R.id.mRecyclerView);
        app.waitFor("the matches", () -> {
            // The auto answer container sits at the end of the list and may not be laid out until
            // it is reached, so every check scrolls to the last position first.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            ViewGroup matches = detail.findViewById(R.id.replyAutoAnswerContainer);
            // Two children are expected in the matches container.
            return matches != null && matches.getChildCount() == 2;
        });
        assertTrue(Screens.showsContaining(detail.findViewById(R.id.replyAutoAnswerContainer), "수와 연산"));
    }

    @Test
    public void emptyReplyIsRefused() throws Exception {
        int id = question("what is 3 x 4?", 0);
        Activity detail = app.start(new Intent(context, QuestionDetailActivity.class).putExtra("questionId", id));
        app.waitFor("the question", () -> Screens.shows(detail.findViewById(R.id.contentFrame), "what is 3 x 4?"));

        // Send is tapped while the reply bar is still empty.
        Screens.tap(detail.findViewById(R.id.buttonReplySend));
        // Idling lets the toast, and any request the tap might start, run before the checks.
        app.idle();

        assertEquals(context.getString(R.string.enterContentMessage2), ShadowToast.getTextOfLatestToast());
        // No reply request appears in the log and the replies table stays empty, so the refusal
        // happens before anything reaches the server.
        assertFalse(BackendServer.current().requests().toString().contains("/v2/reply"));
        assertEquals(0, BackendServer.current().store().table("replies").size());
    }

    /** A Math question of grade 7 by the asker, in the chapter given (0: none); its id. */
    private int question(String text, int chapterId) {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", asker.getId());
        q.addProperty("Category", "Math");
        q.addProperty("Grade", "Grade7");
        // ChapterId is always written, as 0 when the question has none.
        q.addProperty("ChapterId", chapterId);
        q.addProperty("Text", text);
        return BackendServer.current().store().table("questions").insert(q).get("Id").getAsInt();
    }

    /** A photo of one colour, stored on the server, as the question's image. */
    private static void addImage(int questionId, int color) {
        JsonObject image = new JsonObject();
        // The name that putFile returns becomes the path under the image host, so the screens
        // fetch the stored bytes.
        image.addProperty("OriginalFilename", "https://" + Hosts.IMAGES + "/images/"
                + BackendServer.current().store().putFile(questionId + ".png", "image/png", png(40, 30, color)));
        image.addProperty("OriginalWidth", 40);
        image.addProperty("OriginalHeight", 30);
        JsonArray images = new JsonArray();
        images.add(image);
        BackendServer.current().store().table("questions").get(questionId).add("QuestionImages", images);
    }

    /** The row the list (once shown) has laid out at an adapter position, or null. */
    private static View row(View list, int position) {
        // Returns null when the list view is missing or the position is not laid out yet; callers
        // wait until it is not null.
        RecyclerView.ViewHolder holder = list == null ? null : ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Builds a bitmap filled with one colour and returns its PNG bytes.
     */
    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
