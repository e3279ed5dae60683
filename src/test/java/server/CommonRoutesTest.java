package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The rules the start's reads rest on: paging links, unread counts, the profile update with its image. */
public class CommonRoutesTest {

    private final OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder()).build();
    private BackendServer server;
    private String v1;

    @Before
    public void startAndSignIn() {
        BackendServer.start();
        server = BackendServer.current();
        JsonObject user = new JsonObject();
        user.addProperty("UserName", "sora");
        v1 = AccountRoutes.signIn(server, server.store().table("users").insert(user)).get("access_token").getAsString();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void inboxCountsUnreadAndItsNextPageLinkLeadsToTheRest() throws Exception {
        for (int i = 0; i < 3; i++) CommonRoutes.notify(server, 1, new JsonObject());
        JsonObject first = get("https://api-v1.studyapp.example/v1/inbox?item=true&pageSize=2");
        assertEquals(3, first.get("UnreadCount").getAsInt());
        assertEquals(2, first.getAsJsonArray("Results").size());
        String next = first.get("NextPageLink").getAsString();
        assertTrue(next, next.startsWith("https://api-v1.studyapp.example/v1/inbox?"));
        JsonObject second = get(next);
        assertEquals(1, second.getAsJsonArray("Results").size());
        assertTrue(second.get("NextPageLink").isJsonNull());
        get("https://api-v1.studyapp.example/v1/inbox/" + second.getAsJsonArray("Results").get(0).getAsJsonObject().get("Id"));
        assertEquals(2, get("https://api-v1.studyapp.example/v1/inbox?item=false").get("UnreadCount").getAsInt());
    }

    @Test
    public void profileUpdateStoresFieldsAndTheFaceImageServedUnderItsName() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Nickname", "소라").addFormDataPart("Grade", "8").addFormDataPart("Slogan", "")
                .addFormDataPart("FaceImage", "face.png", RequestBody.create(MediaType.parse("application/octet-stream"), png))
                .build();
        JsonObject user = send(new Request.Builder().url("https://api-v1.studyapp.example/v1/account").put(body));
        assertEquals("소라", user.get("Nickname").getAsString());
        assertEquals("Grade8", user.get("Grade").getAsString());

        URL url = new URL(ServerSetting.rewrite("https://storage.example/images/" + user.get("FaceImage").getAsString()));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) out.write(b);
        }
        assertArrayEquals(png, out.toByteArray());
    }

    private JsonObject get(String url) throws Exception {
        return send(new Request.Builder().url(url));
    }

    private JsonObject send(Request.Builder request) throws Exception {
        try (Response response = client.newCall(request.header("Authorization", "Bearer " + v1).build()).execute()) {
            String text = response.body().string();
            assertEquals(text, 200, response.code());
            return new JsonParser().parse(text).getAsJsonObject();
        }
    }
}
