/*
 * Robolectric tests that drive FendevoCubeApi2 against a JDK HttpServer on a free local port. The
 * fendevo.server system property points the client at it. The server's handler stores the method,
 * path, X-Original-Host, Authorization, Content-Type and body of the latest request in volatile
 * fields. It replies with answerStatus and answer, which each test sets before making its call.
 * Asynchronous calls are awaited by polling an AtomicReference that the response callback fills.
 * The Sync call is checked straight after it returns. Distinct v1 and v2 tokens are written to
 * default preferences, so the bearer header shows which token a call used.
 */
package com.fenvonia.api.api.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.MarketingAgreementModel;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/** FendevoCubeApi2's requests reach a local HTTP server through the setting, and answers reach the handlers. */
@RunWith(RobolectricTestRunner.class)
public class FendevoCubeApi2Test {

    private HttpServer server;
    private Context context;
    /**
     * Volatile because the server's worker thread writes these fields and the test thread reads
     * them after its wait.
     */
    private volatile String method, uri, originalHost, authorization, contentType, body;
    /**
     * Defaults are 200 and an empty JSON object, and a test overrides them only when it needs
     * another reply.
     */
    private volatile int answerStatus = 200;
    private volatile String answer = "{}";

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for any free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" catches every path, so the recorded uri shows which endpoint was
        // called.
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            uri = exchange.getRequestURI().toString();
            // All requests reach the same local port, so this header is how the tests see which
            // API host each call was meant for.
            originalHost = exchange.getRequestHeaders().getFirst("X-Original-Host");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // The loop copies the body in 4 KB chunks and stops when read returns -1 at the
                // end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // Length -1 tells HttpServer to send no body, whereas 0 would mean chunked. So an
            // empty answer, as in the 201 test, goes out with no body at all.
            exchange.sendResponseHeaders(answerStatus, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The client is pointed at the server only once its port is known, which is after start.
        System.setProperty("fendevo.server", "http://127.0.0.1:" + server.getAddress().getPort());
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both tokens are stored before the first request reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(FendevoCubeApi2.PrefAuthKey, "v1-token")
                .putString(FendevoCubeApi2.PrefAuth2Key, "v2-token")
                .commit();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from aiming at this stopped server.
        System.clearProperty("fendevo.server");
        server.stop(0);
    }

    @Test
    public void getUserListSendsQueryAndBearerAndHandsParsedObjectOnMainThread() throws Exception {
        answer = "{\"Results\":[{\"Id\":7}],\"NextPageLink\":null}";
        AtomicReference<JSONObject> got = new AtomicReference<>();
        // Records whether the callback ran on the main looper, which the last assertion requires.
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        FendevoCubeApi2.getInstance().GetUserList(context, "kim lee", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                got.set(response);
            }
        });
        assertTrue("handler not called", RecordingView.until(10, () -> got.get() != null));

        assertEquals("GET", method);
        // The space in the query is encoded as %20, not '+'.
        assertEquals("/v1/user?query=kim%20lee", uri);
        assertEquals("api-v1.studyapp.example", originalHost);
        assertEquals("Bearer v1-token", authorization);
        assertEquals(7, got.get().getJSONArray("Results").getJSONObject(0).getInt("Id"));
        assertTrue(onMain.get());
    }

    @Test
    public void postUserMarketingSendsJsonBody() throws Exception {
        answerStatus = 201;
        // An empty 201 reply goes to AsyncHttpResponseHandler's String onSuccess, which receives
        // the status code.
        answer = "";
        MarketingAgreementModel model = new MarketingAgreementModel();
        model.setSmsAgreement(true);
        model.setPushAgreement(true);
        AtomicReference<Integer> status = new AtomicReference<>();
        FendevoCubeApi2.getInstance().PostUserMarketing(context, model, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String response) {
                status.set(statusCode);
            }
        });
        assertTrue("handler not called", RecordingView.until(10, () -> status.get() != null));

        assertEquals(201, (int) status.get());
        assertEquals("POST", method);
        assertEquals("/v2/user/marketing", uri);
        assertEquals("api-v2.studyapp.example", originalHost);
        assertEquals("Bearer v2-token", authorization);
        assertTrue(contentType.startsWith("application/json"));
        JSONObject sent = new JSONObject(body);
        assertTrue(sent.getBoolean("smsAgreement"));
        // emailAgreement was never set on the model, yet it is sent, as false.
        assertTrue(!sent.getBoolean("emailAgreement"));
        assertTrue(sent.getBoolean("pushAgreement"));
    }

    @Test
    public void loginSendsUrlEncodedForm() throws Exception {
        answer = "{\"access_token\":\"abc\"}";
        AtomicReference<JSONObject> got = new AtomicReference<>();
        // The login call sends no bearer, and is form-encoded instead of JSON.
        FendevoCubeApi2.getInstance().Login(context, "kim@example.com", "p&w", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(response);
            }
        });
        assertTrue("handler not called", RecordingView.until(10, () -> got.get() != null));

        assertEquals("POST", method);
        assertEquals("/token", uri);
        assertEquals("api.studyapp.example", originalHost);
        assertEquals(null, authorization);
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        // '@' becomes %40 and '&' becomes %26, so the password's ampersand cannot split it into
        // another field. The parameter order is fixed as well.
        assertEquals("grant_type=password&username=kim%40example.com&password=p%26w", body);
        assertEquals("abc", got.get().getString("access_token"));
    }

    @Test
    public void postImageUploadsFileAsMultipartPart() throws Exception {
        File image = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The file holds plain text, not a real PNG; only its bytes need to show up in the
            // multipart body.
            out.write("PNGDATA".getBytes(StandardCharsets.UTF_8));
        }
        // A JSON array reply is delivered to the JSONArray overload of onSuccess.
        answer = "[{\"Id\":5}]";
        AtomicReference<JSONArray> got = new AtomicReference<>();
        FendevoCubeApi2.getInstance().PostImage(context, image, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                got.set(response);
            }
        });
        assertTrue("handler not called", RecordingView.until(10, () -> got.get() != null));

        assertEquals("POST", method);
        assertEquals("/v1/image", uri);
        assertEquals("Bearer v1-token", authorization);
        assertTrue(contentType.startsWith("multipart/form-data; boundary="));
        // The file goes in a part named ImageFiles[0] carrying the file's own name, and its type
        // is octet-stream despite the .png suffix.
        assertTrue(body.contains("Content-Disposition: form-data; name=\"ImageFiles[0]\"; filename=\"" + image.getName() + "\""));
        assertTrue(body.contains("Content-Type: application/octet-stream"));
        assertTrue(body.contains("PNGDATA"));
        assertEquals(5, got.get().getJSONObject(0).getInt("Id"));
    }

    @Test
    public void errorStatusReachesOnFailureWithBody() throws Exception {
        // A 404 with a plain-text body must reach onFailure with its status and raw text, and
        // never reach onSuccess.
        answerStatus = 404;
        answer = "no such user";
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<Boolean> succeeded = new AtomicReference<>(false);
        // A null query leaves the path with no query string, as the uri assertion below shows.
        FendevoCubeApi2.getInstance().GetUserList(context, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                succeeded.set(true);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                failure.set(statusCode + " " + response + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        assertTrue("handler not called", RecordingView.until(10, () -> failure.get() != null));

        // Status, body text and the main-thread check are joined into one string so a single
        // comparison covers all three.
        assertEquals("404 no such user true", failure.get());
        assertEquals("/v1/user", uri);
        assertTrue(!succeeded.get());
    }

    @Test
    public void putUserInfoSyncSendsMultipartPutAndAnswersBeforeReturning() throws Exception {
        // PutUserInfoSync calls the handler before it returns, so the result is read straight away
        // with no polling.
        answer = "{\"Id\":3,\"Nickname\":\"neo\"}";
        CubeLoginUserPut put = new CubeLoginUserPut();
        put.nickname = "neo";
        AtomicReference<JSONObject> got = new AtomicReference<>();
        FendevoCubeApi2.getInstance().PutUserInfoSync(context, put, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(response);
            }
        });

        assertNotNull("sync handler not called before returning", got.get());
        assertEquals("neo", got.get().getString("Nickname"));
        assertEquals("PUT", method);
        assertEquals("/v1/account", uri);
        assertTrue(contentType.startsWith("multipart/form-data"));
        // The nickname field is sent as a multipart part named Nickname on a PUT.
        assertTrue(body.contains("Content-Disposition: form-data; name=\"Nickname\""));
        assertTrue(body.contains("neo"));
    }

    @Test
    public void putUserInfoSyncToUnreachableServerReachesOnFailureBeforeReturning() throws Exception {
        // With the server stopped the connection is refused, and the failure is reported with
        // status 0 since no HTTP reply came back.
        server.stop(0);
        CubeLoginUserPut put = new CubeLoginUserPut();
        put.nickname = "neo";
        AtomicReference<Integer> status = new AtomicReference<>();
        FendevoCubeApi2.getInstance().PutUserInfoSync(context, put, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                status.set(statusCode);
            }
        });

        assertNotNull("sync handler not told of the failure", status.get());
        // Status 0 stands for "no response at all", as opposed to an HTTP error code.
        assertEquals(0, (int) status.get());
    }

    @Test
    public void unreachableServerReachesOnFailureWithStatusZero() throws Exception {
        server.stop(0);
        AtomicReference<Integer> status = new AtomicReference<>();
        FendevoCubeApi2.getInstance().GetUserList(context, "kim", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                status.set(statusCode);
            }
        });
        assertTrue("handler not called", RecordingView.until(10, () -> status.get() != null));

        assertEquals(0, (int) status.get());
    }
}
