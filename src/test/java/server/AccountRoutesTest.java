package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Registration, login, v2 token and the user read back, sent as the app's requests are (endpoints.txt). */
public class AccountRoutesTest {

    private final OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder()).build();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void registeredUserLogsInGetsV2TokenAndReadsHerselfBack() throws Exception {
        JsonObject registered = send(post("http://api-v1.studyapp.example/v1/account/register",
                "{\"UserName\":\"mina@example.com\",\"Email\":\"mina@example.com\",\"NickName\":\"mina\","
                        + "\"Password\":\"secret12\",\"ConfirmPassword\":\"secret12\",\"Locale\":\"koKR\",\"Grade\":\"Grade8\","
                        + "\"IsGradeReliable\":true}"), 200);
        long id = registered.get("Id").getAsLong();
        assertEquals(409, code(new Request.Builder()
                .url("https://api-v1.studyapp.example/v1/account/availability?username=mina@example.com").build()));

        JsonObject login = send(new Request.Builder().url("https://api.studyapp.example/token").post(new FormBody.Builder()
                .add("grant_type", "password").add("username", "mina@example.com").add("password", "secret12").build())
                .build(), 200);
        assertEquals(id, login.get("Id").getAsLong());
        String v1 = login.get("access_token").getAsString();

        JsonObject token = send(post("https://api-v2.studyapp.example/v2/token", "{\"token\":\"" + v1 + "\"}"), 200);
        String v2 = "Bearer " + token.get("token").getAsString();
        JsonObject user = send(new Request.Builder().url("https://api-v2.studyapp.example/v2/user/" + id)
                .header("Authorization", v2).build(), 200);
        assertEquals("mina", user.get("Nickname").getAsString());
        assertEquals("Grade8", user.get("Grade").getAsString());
        assertNotNull(user.get("Email"));

        assertEquals(200, code(new Request.Builder().url("https://api-v2.studyapp.example/v2/user/address").header("Authorization", v2)
                .put(RequestBody.create(MediaType.parse("application/json"), "{\"Level0\":\"대한민국\",\"Level1\":\"부산광역시\"}")).build()));
        assertEquals("부산광역시", send(new Request.Builder().url("https://api-v2.studyapp.example/v2/user/address")
                .header("Authorization", v2).build(), 200).get("level1").getAsString());
    }

    @Test
    public void wrongPasswordAndV1TokenOnV2AreRefused() throws Exception {
        JsonObject jun = send(post("http://api-v1.studyapp.example/v1/account/register",
                "{\"UserName\":\"jun\",\"Password\":\"right1\",\"ConfirmPassword\":\"right1\"}"), 200);
        assertEquals(401, code(new Request.Builder().url("https://api-v2.studyapp.example/v2/user/" + jun.get("Id"))
                .header("Authorization", "Bearer " + jun.get("access_token").getAsString()).build()));
        Request wrong = new Request.Builder().url("https://api.studyapp.example/token").post(new FormBody.Builder()
                .add("grant_type", "password").add("username", "jun").add("password", "wrong1").build()).build();
        assertEquals(400, code(wrong));
        assertEquals(409, code(post("http://api-v1.studyapp.example/v1/account/register",
                "{\"UserName\":\"JUN\",\"Password\":\"x\",\"ConfirmPassword\":\"x\"}")));
    }

    private static Request post(String url, String json) {
        return new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), json)).build();
    }

    private int code(Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            return response.code();
        }
    }

    private JsonObject send(Request request, int expected) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            assertEquals(body, expected, response.code());
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }
}
