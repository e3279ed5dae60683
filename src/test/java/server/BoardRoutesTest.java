package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.ImageResultListOutput;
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

/** The board post as BoardWriteActivity and BoardModifyActivity send it through the app's API client. */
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
    public void photoPostWrittenAndModifiedAsTheWriteAndModifyScreensSendThem() throws Exception {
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
        assertEquals(CubeEnums.BoardCategory.고등.name(), post.getCategory().name());

        CubeBoardInput change = new CubeBoardInput();
        change.setText("Solved it myself");
        change.setCategory(CubeEnums.BoardCategory.일반);
        BoardPostResult changed = BoardPostResult.FromJson(json(h -> api.PutBoardOnePost(context, post.getId(), change, h)));
        assertEquals("Solved it myself", changed.getText());
        assertEquals(CubeEnums.BoardCategory.일반.name(), changed.getCategory().name());
        assertEquals(1, changed.getImages().size());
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

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("handler not called", result.get());
    }
}
