/*
 * Drives the board's activities and fragments under Robolectric against a fresh BackendServer,
 * with mina signed in before each test. Each test then checks both the screen and the rows in the
 * server's store. Posts are written through BoardWriteActivity or created directly with
 * FendevoCubeApi2 through answer(), which waits for the JsonHttpResponseHandler to deliver the
 * JSON. listed() mounts a BoardListFragment for one category in a bare host activity and counts
 * its items. Activity results are handed over through shadows, and the main looper is idled before
 * dialogs, popups and toasts are read.
 */
package com.fenvonia.app.fendevo.newbapul.view.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentActivity;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.board.write.BoardWriteActivity;
import com.fenvonia.app.fendevo.start.AppRunner;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import server.BackendServer;

/** The board as a user works it: a post written from the board page's write control shown on its category's page; a post with a photo written in a category and listed there, liked, commented, answered, modified and deleted; a post whose author left the service opened; an empty post refused. */
@RunWith(RobolectricTestRunner.class)
public class BoardScreensTest {

    private Context context;

    @Before
    public void signIn() throws Exception {
        // The app keeps its signed-in user in a singleton: one of an earlier test (the main pages') is forgotten.
        Accounts.forgetSignedInUser();
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Registers and signs in mina on the fresh server, so every test starts with an author and
        // no posts.
        Accounts.signIn(context, Accounts.register("mina"));
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void postWithPhotoAppearsInItsCategory() throws Exception {
        // Started with 고등 as the category extra, the category the post must end up in.
        BoardWriteActivity write = Robolectric.buildActivity(BoardWriteActivity.class,
                new Intent(context, BoardWriteActivity.class).putExtra("category", CubeEnums.BoardCategory.고등)).setup().get();
        Screens.tap(write.findViewById(R.id.boardWriteGallery));
        // The gallery control asks for a pick intent; no gallery runs, so the result is supplied
        // below.
        assertEquals(Intent.ACTION_PICK, shadowOf(write).getNextStartedActivity().getAction());
        File photo = png();
        // the gallery hands back a photo of its content provider
        Uri picked = Uri.parse("content://com.google.android.apps.photos.content/1");
        // Backs the content URI with the temporary PNG so the activity can read the picked bytes.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new java.io.FileInputStream(photo));
        // Delivers the pick as if the gallery had returned it; idling then runs the work the
        // activity posts.
        shadowOf(write).callOnActivityResult(CommonValue.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // the crop screen opened on the picked photo returns it
        assertNotNull(shadowOf(write).getNextStartedActivity());
        shadowOf(write).callOnActivityResult(CommonValue.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getAbsolutePath()));
        ((EditText) write.findViewById(R.id.boardWriteEditText)).setText("Who solved problem 7?");
        Screens.tap(write.findViewById(R.id.buttonToolbarDone));
        // Finishing marks the post as sent.
        assertTrue(RecordingView.until(10, write::isFinishing));

        // The store is fresh, so the first post is the one just written.
        JsonObject post = BackendServer.current().store().table("boardPosts").all().get(0);
        assertEquals("고등", post.get("Category").getAsString());
        // One image id: the photo was uploaded and linked to the post.
        assertEquals(1, post.getAsJsonArray("ImageIds").size());
        // The result intent names the category the post was written in.
        assertEquals(CubeEnums.BoardCategory.고등, shadowOf(write).getResultIntent().getSerializableExtra("board_category"));
        // One post under 고등 and none under 중등, so the list filters by category.
        assertEquals(1, listed(CubeEnums.BoardCategory.고등));
        assertEquals(0, listed(CubeEnums.BoardCategory.중등));
    }

    @Test
    public void postWrittenFromTheBoardPagesWriteControlShowsInItsCategory() throws Exception {
        // A second user, sora, becomes the signed-in user before the app launches.
        Accounts.signIn(context, Accounts.register("sora"));
        AppRunner app = new AppRunner();
        Activity main = app.launch();
        // Waits until the main pages' tab bar is on screen.
        app.waitFor("main pages", () -> main.findViewById(R.id.linearLayoutMainTab).isShown());
        Screens.tap(main.findViewById(R.id.tabMainBoard));
        android.support.v4.view.ViewPager pages = main.findViewById(R.id.viewPagerMain);
        // ViewPager fragments are tagged android:switcher:<pager id>:<position>, so the board page
        // is found from the pager's current item.
        android.view.ViewGroup board = (android.view.ViewGroup) ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPagerMain + ":" + pages.getCurrentItem()).getView();
        android.view.ViewGroup tabs = board.findViewById(R.id.subToolbarCategoryContainer);
        // Waits until the five category tabs exist and the second one has a width, that is, has
        // been laid out.
        app.waitFor("board tabs", () -> tabs.getChildCount() == 5 && tabs.getChildAt(1).getWidth() > 0);
        // The second tab; the write screen is asked for its category, 고등, as checked below.
        Screens.tap(tabs.getChildAt(1));
        Screens.tap(board.findViewById(R.id.buttonBoardWrite));

        Activity write = app.follow(BoardWriteActivity.class);
        Intent asked = write.getIntent();
        // The write screen received the selected tab's category.
        assertEquals(CubeEnums.BoardCategory.고등, asked.getSerializableExtra("category"));
        ((EditText) write.findViewById(R.id.boardWriteEditText)).setText("Anyone for a study group?");
        Screens.tap(write.findViewById(R.id.buttonToolbarDone));
        app.waitFor("post written", write::isFinishing);
        assertEquals("고등", BackendServer.current().store().table("boardPosts").all().get(0).get("Category").getAsString());

        // Hands the write screen's result back to the main activity along with the same starting
        // intent.
        shadowOf(main).receiveResult(asked, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        // The board page's pager shows the new post once the result is handled.
        app.waitFor("the post on the 고등 page", () -> Screens.showsContaining(board.findViewById(R.id.viewPager), "Anyone for a study group?"));
        // The pager is on page 1, the 고등 tab picked above.
        assertEquals(1, ((android.support.v4.view.ViewPager) board.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void postIsLikedCommentedAnsweredModifiedAndDeleted() throws Exception {
        com.fenvonia.api.api.model.board.CubeBoardInput input = new com.fenvonia.api.api.model.board.CubeBoardInput();
        input.setText("Who solved problem 7?");
        input.setCategory(CubeEnums.BoardCategory.고등);
        // Created through the API with a handler instead of the write screen, so only the detail
        // screens are exercised.
        com.fenvonia.api.api.model.board.BoardPostResult post = com.fenvonia.api.api.model.board.BoardPostResult.FromJson(
                answer(h -> FendevoCubeApi2.getInstance().PostBoardpost(context, input, h)));

        // opened from the board list as BoardListFragment opens it
        BoardDetailActivity detail = Robolectric.buildActivity(BoardDetailActivity.class, new Intent(context, BoardDetailActivity.class)
                .putExtra("board", post).putExtra("board_id", post.getId())).setup().get();
        com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailFragment page =
                (com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The post text appears once the fragment has loaded it.
        assertTrue(RecordingView.until(10, () -> Screens.shows(page.getView(), "Who solved problem 7?")));

        Screens.tap(detail.findViewById(R.id.imageButtonBoardLike));
        // The like first reaches the boardLikes table, and then the button shows as selected.
        assertTrue(RecordingView.until(10, () -> BackendServer.current().store().table("boardLikes").size() == 1));
        assertTrue(RecordingView.until(10, () -> detail.findViewById(R.id.imageButtonBoardLike).isSelected()));

        ((EditText) detail.findViewById(R.id.editTextComment)).setText("Me");
        Screens.tap(detail.findViewById(R.id.buttonCommentSend));
        // The comment is stored before it appears in the list.
        assertTrue(RecordingView.until(10, () -> BackendServer.current().store().table("comments").size() == 1));
        assertTrue(RecordingView.until(10, () -> Screens.shows(page.getView(), "Me")));

        // the comment's row opens its screen, where a sub-comment is written
        RecyclerView rows = page.getView().findViewById(R.id.mRecyclerView);
        Screens.tap(Screens.row(rows, 1).findViewById(R.id.textViewBoardCommentReply));
        // The tap only records the start intent; the comment activity is built from it by hand.
        Intent thread = shadowOf(detail).getNextStartedActivity();
        assertEquals(BoardCommentActivity.class.getName(), thread.getComponent().getClassName());
        BoardCommentActivity comment = Robolectric.buildActivity(BoardCommentActivity.class, thread).setup().get();
        ((EditText) comment.findViewById(R.id.editTextComment)).setText("Show us");
        Screens.tap(comment.findViewById(R.id.buttonCommentSend));
        // The sub-comment is stored with ParentType BoardPostComment, which sets it apart from the
        // post's own comment.
        assertTrue(RecordingView.until(10, () -> BackendServer.current().store().table("comments").where("ParentType", "BoardPostComment").size() == 1));
        assertTrue(RecordingView.until(10, () -> Screens.shows(comment.findViewById(R.id.contentFrame), "Show us")));
        // The comment screen set RESULT_OK after posting.
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

        // the author modifies the post on the modify screen the post's menu opens
        Intent modify = new Intent(context, com.fenvonia.app.fendevo.newbapul.view.board.modify.BoardModifyActivity.class).putExtra("modify", post);
        Activity modifier = Robolectric.buildActivity(com.fenvonia.app.fendevo.newbapul.view.board.modify.BoardModifyActivity.class, modify).setup().get();
        // Waits until the modify screen has filled its editor from the post before replacing the
        // text.
        assertTrue(RecordingView.until(10, () -> ((EditText) modifier.findViewById(R.id.boardWriteEditText)).getText().length() > 0));
        ((EditText) modifier.findViewById(R.id.boardWriteEditText)).setText("Solved it myself");
        Screens.tap(modifier.findViewById(R.id.buttonToolbarDone));
        assertTrue(RecordingView.until(10, modifier::isFinishing));
        // The server holds the new text.
        assertEquals("Solved it myself", BackendServer.current().store().table("boardPosts").all().get(0).get("Text").getAsString());

        // and deletes it from the post's menu
        Screens.tap(detail.findViewById(R.id.imageButtonToolbarMore));
        // Idling lets the menu appear; its popup is then taken from the application shadow.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.tap(menu.getContentView().findViewById(R.id.buttonDelete));
        // Idling shows the confirmation dialog before its positive button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screens.tap(((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The post is gone from the store and the detail screen is closing.
        assertTrue(RecordingView.until(10, () -> BackendServer.current().store().table("boardPosts").size() == 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void postOfAUserWhoLeftTheServiceOpens() throws Exception {
        com.fenvonia.api.api.model.board.CubeBoardInput input = new com.fenvonia.api.api.model.board.CubeBoardInput();
        input.setText("Is chapter 3 on the test?");
        input.setCategory(CubeEnums.BoardCategory.고등);
        int postId = com.fenvonia.api.api.model.board.BoardPostResult.FromJson(
                answer(h -> FendevoCubeApi2.getInstance().PostBoardpost(context, input, h))).getId();
        // its author leaves the service; another user opens the post from the board list
        long author = BackendServer.current().store().table("boardPosts").get(postId).get("UserId").getAsLong();
        BackendServer.current().store().table("users").remove(author);
        // Another user signs in, and the post is fetched as this user sees it, with no author row
        // behind it.
        Accounts.signIn(context, Accounts.register("sora"));
        com.fenvonia.api.api.model.board.BoardPostResult post = com.fenvonia.api.api.model.board.BoardPostResult.FromJson(
                answer(h -> FendevoCubeApi2.getInstance().GetBoardOnePost2(context, postId, h)));

        BoardDetailActivity detail = Robolectric.buildActivity(BoardDetailActivity.class, new Intent(context, BoardDetailActivity.class)
                .putExtra("board", post).putExtra("board_id", postId)).setup().get();
        com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailFragment page =
                (com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Passes when the post's text shows even though the author row is gone.
        assertTrue(RecordingView.until(10, () -> Screens.shows(page.getView(), "Is chapter 3 on the test?")));
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        BoardWriteActivity write = Robolectric.buildActivity(BoardWriteActivity.class,
                new Intent(context, BoardWriteActivity.class).putExtra("category", CubeEnums.BoardCategory.일반)).setup().get();
        // Done is tapped with no text entered.
        Screens.tap(write.findViewById(R.id.buttonToolbarDone));
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is shown as a toast, and the store gets no post.
        assertEquals(context.getString(R.string.enterContentMessage2), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.current().store().table("boardPosts").size());
    }

    /** The posts the board tab's list of a category shows (the list hosted as MainBoardFragment's pages are). */
    private int listed(CubeEnums.BoardCategory category) throws Exception {
        // A bare AppCompat host with an AppCompat theme, so the fragment can inflate outside the
        // main pages.
        android.support.v7.app.AppCompatActivity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        host.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        BoardListFragment list = BoardListFragment.newInstance(category, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Marked visible, as a pager page would be when it is shown.
        list.setUserVisibleHint(true);
        RecyclerView rows = list.getView().findViewById(R.id.mRecyclerView);
        // Done when the spinner is hidden, the adapter is set and the server has seen a request
        // for /v1/board/posts.
        assertTrue(RecordingView.until(10, () -> !list.getView().findViewById(R.id.progressBarLoadingUpRing).isShown() && rows.getAdapter() != null
                && BackendServer.current().requests().stream().anyMatch(r -> r.path.equals("/v1/board/posts"))));
        // A further 500 ms of main-looper time lets the posted updates reach the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // getBasicItemCount is read as the number of posts the list shows.
        return ((com.fenvonia.app.fendevo.adapter.recyclerview.board.BoardListRecyclerAdapter) rows.getAdapter()).getBasicItemCount();
    }

    private static File png() throws Exception {
        // An 8x8 PNG in a temp file, used as the photo the gallery hands back.
        File f = File.createTempFile("board", ".png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * A request that takes a handler, which lets answer() wrap any FendevoCubeApi2 call.
     */
    private interface Send {
        void to(JsonHttpResponseHandler handler);
    }

    /**
     * Sends the request and waits for onSuccess to set the JSON; if that never happens the
     * reference stays null and the wait's assertion fails.
     */
    private static JSONObject answer(Send send) {
        // An AtomicReference, because the handler and the waiting loop need not run on the same
        // thread.
        AtomicReference<JSONObject> got = new AtomicReference<>();
        send.to(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(response);
            }
        });
        assertTrue(RecordingView.until(10, () -> got.get() != null));
        return got.get();
    }
}
