package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/** Sign-up and sign-in as the app does them through FendevoCubeApi2, answered by the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountRoutesTest {

    private final FendevoCubeApi2 api = FendevoCubeApi2.getInstance();
    private Context context;

    @Before
    public void startServer() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void registeredUserLogsInGetsV2TokenAndReadsHerselfBack() throws Exception {
        PrivateUserProfileResult registered = PrivateUserProfileResult.FromJson(
                json(h -> api.Register(context, "mina@example.com", "secret12", "secret12", CubeEnums.GradeFlag.Grade8, h)));
        assertTrue(registered.getId() != 0);
        assertEquals(409, status(h -> api.GetUserIdExist(context, "mina@example.com", h)));

        JSONObject login = json(h -> api.Login(context, "mina@example.com", "secret12", h));
        LoginResult loginResult = new Gson().fromJson(login.toString(), LoginResult.class);
        assertEquals(registered.getId(), loginResult.getId());
        api.SetAuthentication(context, loginResult);
        api.SetAuthentication(context, TokenResult.FromJson(json(h -> api.GetV2Token(context, h))));
        assertTrue(api.HasAuthentication(context));

        // The app reads a v2 user with the v2 model (UserInterActor.getUserInfoV2).
        PublicUserProfileResult user = PublicUserProfileResult
                .FromJson(json(h -> api.GetUserV2Info(context, registered.getId(), h)));
        assertEquals("mina", user.getNickname());
        assertEquals(CubeEnums.GradeFlag.Grade8, user.getGrade());
        assertEquals("mina@example.com", PrivateUserProfileResult.FromJson(json(h -> api.GetAccountInfo(context, h))).getEmail());
    }

    @Test
    public void wrongPasswordTakenNameAndV1TokenOnV2AreRefused() throws Exception {
        LoginResult jun = new Gson().fromJson(json(h -> api.Register(context, "jun", "right1", "right1",
                CubeEnums.GradeFlag.None, h)).toString(), LoginResult.class);
        assertEquals(400, status(h -> api.Login(context, "jun", "wrong1", h)));
        assertEquals(409, status(h -> api.Register(context, "JUN", "other1", "other1", CubeEnums.GradeFlag.None, h)));

        api.SetAuthentication(context, jun);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(FendevoCubeApi2.PrefAuth2Key, jun.getAccessToken()).commit();
        assertEquals(401, status(h -> api.GetUserV2Info(context, jun.getId(), h)));
    }

    private interface Send<H> {
        void to(H handler);
    }

    /** The JSON object a request answers with (failing on an error status). */
    private static JSONObject json(Send<JsonHttpResponseHandler> send) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        send.to(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(response);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                got.set(statusCode + " " + responseString);
            }
        });
        waitFor(got);
        assertTrue(String.valueOf(got.get()), got.get() instanceof JSONObject);
        return (JSONObject) got.get();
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
