package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The learner's data rules: ids checked against the seed program, answers marked by it, minutes counted once. */
public class LearningDataRoutesTest {

    private static final String FLAT = "/flat/users/1/learning/programs/9f863fd2552449399c692a19ce217d17";
    private String token;
    private int status;

    @Before
    public void setUp() {
        BackendServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("UserName", "mina");
        BackendServer.current().store().table("users").insert(user);
        token = BackendServer.current().auth().issue(1, LearningRoutes.TOKEN_KIND).value;
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void answersOfTheProgramAreMarked_othersRefused() throws Exception {
        String answer = "{'type':'UserLearningPracticeAnswer','programId':'9f863fd2552449399c692a19ce217d17','lastAnswer':'%s','solvingTime':0}";
        call("POST", LearningRoutes.STORAGE, FLAT + "/userData/courses/c1/lessons/l11/practice/problems/p111/answer", String.format(answer, "1"));
        JsonObject second = call("POST", LearningRoutes.STORAGE, FLAT + "/userData/courses/c1/lessons/l11/practice/problems/p111/answer", String.format(answer, "2"));
        assertEquals(200, status);
        assertEquals(true, second.get("correct").getAsBoolean());
        // a problem of another lesson, another user's data
        call("POST", LearningRoutes.STORAGE, FLAT + "/userData/courses/c1/lessons/l11/practice/problems/p121/answer", String.format(answer, "0"));
        assertEquals(404, status);
        call("POST", LearningRoutes.STORAGE, FLAT.replace("/users/1/", "/users/2/") + "/userData/courses/c1/lessons/l11/practice/problems/p111/answer", String.format(answer, "2"));
        assertEquals(403, status);
        // the read gives the last answer once, and after its $timestamp nothing
        JsonObject items = call("GET", LearningRoutes.STORAGE, FLAT + "/userData?includeSubkeys=true&recentOrder=desc", null);
        assertEquals(1, items.getAsJsonArray("items").size());
        String stamp = items.getAsJsonArray("items").get(0).getAsJsonObject().get("$timestamp").getAsString();
        assertEquals(0, call("GET", LearningRoutes.STORAGE, FLAT + "/userData?after=" + stamp.replace("+", "%2B"), null).getAsJsonArray("items").size());

        JsonObject exam = call("POST", LearningRoutes.STORAGE, FLAT + "/userData/courses/c1/exam/ec1/answers", "{'type':'UserLearningExamAnswers',"
                + "'programId':'9f863fd2552449399c692a19ce217d17','answers':{'p1e1':{'lastAnswer':'1'},'p1e2':{'lastAnswer':'0'}},'submitTime':1}");
        assertEquals(1, exam.get("correctCount").getAsInt());
        call("POST", LearningRoutes.STORAGE, FLAT + "/wrongAnswerNotesV2/exam/p111", "{'type':'UserLearningWorngAnswer','programId':"
                + "'9f863fd2552449399c692a19ce217d17','problemType':'ExamAnswer','problemId':'p111','courseId':'c1','time':1}");
        assertEquals(404, status);
    }

    @Test
    public void aMinuteOfCheckInsCountsOnce_perDayOfTheRange() throws Exception {
        for (String id : new String[]{"202612140901_PageLesson", "202612140901_PageTest", "202612140902_PageTest", "202612160930_PageExam"}) {
            call("POST", LearningRoutes.STORAGE, "/journal", "{'id':'" + id + "','type':'LearningCheckinStudyEvent'}");
        }
        JsonObject daily = call("GET", LearningRoutes.LEARNING, "/studyingtime?from=2026-12-14&to=2026-12-15", null).getAsJsonObject("daily");
        assertEquals("{\"2026-12-14\":2,\"2026-12-15\":0}", daily.toString());
        call("GET", LearningRoutes.LEARNING, "/studyingtime?from=2026-13-1&to=2026-12-15", null);
        assertEquals(400, status);
    }

    private JsonObject call(String method, String host, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.current().baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty(ServerSetting.ORIGINAL_HOST, host);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            }
        }
        status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }
}
