package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CommentInput;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardCommentInput;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.api.api.model.board.ImageResultListOutput;
import com.fenvonia.api.api.model.board.LikeResultList;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/** The board as the app's API client drives it (as BoardWriteActivity, BoardModifyActivity and the interactors call it). */
@RunWith(RobolectricTestRunner.class)
public class BoardRoutesTest {

    private final FendevoCubeApi2 api = FendevoCubeApi2.getInstance();
    private Context context;

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        LoginResult mina = new Gson().fromJson(json(h -> api.Register(context, "mina@example.com", "secret12", "secret12",
                CubeEnums.GradeFlag.Grade8, h)).toString(), LoginResult.class);
        api.SetAuthentication(context, new Gson().fromJson(json(h -> api.Login(context, "mina@example.com", "secret12", h)).toString(), LoginResult.class));
        assertTrue(mina.getId() != 0);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void postWithPhotoIsListedInItsCategoryLikedCommentedModifiedAndDeleted() throws Exception {
        File photo = File.createTempFile("board", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ImageResultListOutput images = ImageResultListOutput.FromJson(array(h -> api.PostImage(context, photo, h)));
        CubeBoardInput input = new CubeBoardInput();
        input.setText("Who solved problem 7?");
        input.setCategory(CubeEnums.BoardCategory.고등);
        input.setDocType(CubeEnums.DocType.None);
        input.setImageIds(new int[]{images.getImageResults().get(0).getId()});
        BoardPostResult post = BoardPostResult.FromJson(json(h -> api.PostBoardpost(context, input, h)));
        assertEquals(1, post.getImages().size());

        CubeBoardInput high = new CubeBoardInput();
        high.setCategory(CubeEnums.BoardCategory.고등);
        assertEquals(post.getId(), CubeBoardListOutput.FromJson(json(h -> api.GetBoardposts(context, high, h))).getBoardposts().get(0).getId());
        CubeBoardInput middle = new CubeBoardInput();
        middle.setCategory(CubeEnums.BoardCategory.중등);
        assertTrue(CubeBoardListOutput.FromJson(json(h -> api.GetBoardposts(context, middle, h))).getBoardposts().isEmpty());

        json(h -> api.PostLikesBoardpost(context, post.getId(), h));
        assertEquals(1, LikeResultList.FromJson(array(h -> api.GetLikesBoardpost(context, post.getId(), h))).getResults().size());
        assertTrue(BoardPostResult.FromJson(json(h -> api.GetBoardOnePost2(context, post.getId(), h))).isLike());

        CubeBoardCommentInput comment = new CubeBoardCommentInput();
        comment.setPostId(post.getId());
        comment.setText("Me");
        comment.setDocType(CubeEnums.DocType.None);
        assertEquals(200, status(h -> api.PostBoardComment(context, comment, h)));
        BoardCommentListOutput comments = BoardCommentListOutput.FromJson(json(h -> api.GetBoardComments(context, comment, h)));
        BoardPostCommentResult first = comments.getComments().get(0);
        CommentInput sub = new CommentInput();
        sub.parentId = first.getId();
        sub.text = "Show us";
        assertEquals(200, status(h -> api.PostBoardSubComment(context, sub, h)));
        BoardPostCommentResult withSub = BoardPostCommentResult.FromJson(json(h -> api.GetBoardOneComment(context, first.getId(), h)));
        assertEquals("Show us", withSub.getSubCommentsOutput().getComments().get(0).getText());

        CubeBoardInput change = new CubeBoardInput();
        change.setText("Solved it myself");
        assertEquals("Solved it myself", BoardPostResult.FromJson(json(h -> api.PutBoardOnePost(context, post.getId(), change, h))).getText());
        assertEquals(200, status(h -> api.DeleteBoardPost(context, post.getId(), h)));
        assertEquals(404, status(h -> api.GetBoardOnePost2(context, post.getId(), h)));
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        CubeBoardInput input = new CubeBoardInput();
        input.setText("   ");
        input.setCategory(CubeEnums.BoardCategory.일반);
        assertEquals(400, status(h -> api.PostBoardpost(context, input, h)));
        assertFalse(BackendServer.current().store().table("boardPosts").size() > 0);
    }

    private interface Send<H> {
        void to(H handler);
    }

    private static JSONObject json(Send<JsonHttpResponseHandler> send) throws Exception {
        Object got = answer(send);
        assertTrue(String.valueOf(got), got instanceof JSONObject);
        return (JSONObject) got;
    }

    private static JSONArray array(Send<JsonHttpResponseHandler> send) throws Exception {
        Object got = answer(send);
        assertTrue(String.valueOf(got), got instanceof JSONArray);
        return (JSONArray) got;
    }

    private static Object answer(Send<JsonHttpResponseHandler> send) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        send.to(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(response);
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                got.set(response);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                got.set(statusCode + " " + responseString);
            }
        });
        waitFor(got);
        return got.get();
    }

    /** The status of the answer (the error status passed to onFailure, or the success status). */
    private static int status(Send<? super JsonHttpResponseHandler> send) throws Exception {
        AtomicReference<Integer> got = new AtomicReference<>();
        send.to(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String response) {
                got.set(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                got.set(statusCode);
            }
        });
        waitFor(got);
        return got.get();
    }

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("handler not called", result.get());
    }
}
