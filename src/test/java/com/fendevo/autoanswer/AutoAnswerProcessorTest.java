/*
 * Runs AutoAnswerProcessor under Robolectric against a local BackendServer and its Store. Each
 * test inserts questions with pictures through question, stores an image, and drives the processor
 * through run, which pumps the main looper until the Outcome listener hears back. Assertions then
 * check the callback, the order and chapters of results, the requests the server received, and the
 * rows left in the store's tables.
 */
package com.fendevo.autoanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.listener.OnAutoDiagnoseResultListener;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.fendevo.autoanswer.model.diagnose.FendevoDiagnoseListResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AutoAnswerProcessorTest {

    /** What the listener was told. */
    static class Outcome implements OnAutoAnswerResultListener {
        /**
         * Each field is set by one callback and starts null or false, so told reports whether any
         * callback has arrived.
         */
        FendevoSearchListResult success;
        boolean failure;
        Integer error;

        @Override
        public void onAutoAnswerSuccess(FendevoSearchListResult result) {
            success = result;
        }

        @Override
        public void onAutoAnswerFailure() {
            failure = true;
        }

        @Override
        public void onAutoAnswerError(int errorCode) {
            error = errorCode;
        }

        /**
         * Any single callback, including an error, ends the wait in run.
         */
        boolean told() {
            return success != null || failure || error != null;
        }
    }

    private Store store;

    /**
     * A server is started before every test and stopped after it, and store is taken from the
     * running instance, so the helpers work only after setUp.
     */
    @Before
    public void setUp() {
        BackendServer.start();
        store = BackendServer.current().store();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** A stored question; its chapter given as a title, or as the id of a seed chapter. */
    private JsonObject question(String category, String grade, Object chapter, byte[] image) {
        // The image bytes are stored first, and the name putFile returns becomes the picture's
        // Filename.
        JsonObject picture = new JsonObject();
        picture.addProperty("Filename", store.putFile("q.png", "image/png", image));
        JsonArray pictures = new JsonArray();
        pictures.add(picture);
        JsonObject question = new JsonObject();
        question.addProperty("Category", category);
        question.addProperty("Grade", grade);
        // A Number chapter is written as ChapterId; anything else is cast to String and nested as
        // Chapter.Title, so passing another type throws ClassCastException.
        if (chapter instanceof Number) {
            question.addProperty("ChapterId", (Number) chapter);
        } else {
            JsonObject chapterObject = new JsonObject();
            chapterObject.addProperty("Title", (String) chapter);
            question.add("Chapter", chapterObject);
        }
        question.add("QuestionImages", pictures);
        // Returns what insert returns; the first test reads its Id field to check a result's
        // source.
        return store.table("questions").insert(question);
    }

    /**
     * Every field except the image name is fixed: user 7, count 4, Grade8 and Math, so only
     * questions in that category and grade are expected to be found.
     */
    private static AutoAnswerSetting setting(String imageName) {
        return new AutoAnswerSetting.Builder()
                .setAutoAnswerType(AutoAnswerType.바로풀기_자동답변)
                .setUserId(7)
                .setCount(4)
                .setGrade("Grade8")
                .setCategory("Math")
                .setOriginalImageUrl(imageName)
                .build();
    }

    private static Outcome run(AutoAnswerSetting setting) throws InterruptedException {
        Outcome outcome = new Outcome();
        AutoAnswerProcessor.getInstance().startAutoAnswer(setting, outcome);
        // Polls for up to 15 seconds, idling the main looper and sleeping 20 ms per pass so
        // callbacks posted there can run. On timeout the untold Outcome is returned, and the
        // assertions fail instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!outcome.told() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome;
    }

    @Test
    public void anUploadedImageGetsTheStoredQuestionsOfItsCategoryAndGrade() throws Exception {
        // Of the four questions, the Grade10 and English ones differ in grade or category. That
        // leaves two Math Grade8 questions: one with other picture bytes and chapter id 3, and one
        // with exactly these bytes.
        byte[] photo = {1, 2, 3, 4};
        question("Math", "Grade8", 3, new byte[]{9, 9});
        JsonObject same = question("Math", "Grade8", "Equations", photo);
        question("Math", "Grade10", "Vectors", photo);
        question("English", "Grade8", "Tenses", photo);
        // Same bytes as the Equations picture, but stored by a separate putFile call.
        String uploaded = store.putFile("photo.png", "image/png", photo);

        Outcome outcome = run(setting(uploaded));

        assertNotNull("success expected", outcome.success);
        assertTrue(outcome.success.getCommandId().length() > 0);
        // Two, not four: only the Math Grade8 questions are expected, and the setting's count of 4
        // is above that.
        assertEquals(2, outcome.success.getFendevoSearchResults().size());
        // The question with the very same picture comes first.
        FendevoSearchResult best = outcome.success.getFendevoSearchResults().get(0);
        assertEquals("Equations", best.getFendevoSearchDocument().getChapterTitle());
        assertTrue(best.getFendevoSearchDocument().getSource().endsWith("/question/" + same.get("Id").getAsString()));
        // The other one names its chapter by id: seed chapter 3.
        assertEquals("함수", outcome.success.getFendevoSearchResults().get(1).getFendevoSearchDocument().getChapterTitle());
    }

    @Test
    public void aSourceNotSearchedBeforeGetsACommandMadeFirst() throws Exception {
        byte[] photo = {5, 5};
        question("Math", "Grade8", "Equations", photo);
        // Unlike setting, this uses the other AutoAnswerType, sets no count and adds a source; the
        // requests asserted below show a lookup by source comes first.
        AutoAnswerSetting setting = new AutoAnswerSetting.Builder()
                .setAutoAnswerType(AutoAnswerType.바로풀기_답변도우미)
                .setUserId(7)
                .setGrade("Grade8")
                .setCategory("Math")
                .setOriginalImageUrl(store.putFile("photo.png", "image/png", photo))
                .setSource("http://www.qna-site.example/question/12")
                .build();

        Outcome outcome = run(setting);

        assertNotNull("success expected", outcome.success);
        assertEquals("Equations", outcome.success.getFendevoSearchResults().get(0).getFendevoSearchDocument().getChapterTitle());
        // The search by source found no command (404), so one was made from the source and searched by its id.
        List<BackendServer.Received> requests = BackendServer.current().requests();
        assertEquals("POST api.service.example/api/bapulsearch", requests.get(0).toString());
        assertEquals("POST api.service.example/api/command", requests.get(1).toString());
        assertEquals("http://www.qna-site.example/question/12", store.table("commands").all().get(0).get("Source").getAsString());

        // Asked again, the source's finished command answers at once.
        Outcome again = run(setting);
        assertNotNull(again.success);
        // One row after two runs shows the second run reused the command instead of creating
        // another.
        assertEquals(1, store.table("commands").size());
    }

    @Test
    public void anImageNeverUploadedFails() throws Exception {
        question("Math", "Grade8", "Equations", new byte[]{1});

        // This name was never passed to putFile, so the store holds no file under it.
        Outcome outcome = run(setting("never-uploaded.png"));

        assertTrue("failure expected", outcome.failure);
        assertNull(outcome.success);
        // A command row is still written and marked Error, so the failure is recorded in the store
        // as well as reported to the listener.
        assertEquals("Error", store.table("commands").all().get(0).get("State").getAsString());
    }

    @Test
    public void aDiagnoseOfTwoImagesGivesTheChaptersOfTheirMatches() throws Exception {
        byte[] first = {1, 1};
        byte[] second = {2, 2};
        // The first chapter is named as a course of the seed learning program.
        question("Math", "Grade8", "정수와 유리수", first);
        question("Math", "Grade8", "Functions", second);
        ArrayList<String> images = new ArrayList<>(Arrays.asList(
                store.putFile("a.png", "image/png", first), store.putFile("b.png", "image/png", second)));
        // A one-element array lets the anonymous listener store the result, since locals it
        // captures must be effectively final.
        final FendevoDiagnoseListResult[] result = new FendevoDiagnoseListResult[1];

        AutoAnswerProcessor.getInstance().startAutoDiagnose(images, "Grade8", new OnAutoDiagnoseResultListener() {
            @Override
            public void onAutoDiagnoseSuccess(FendevoDiagnoseListResult diagnose) {
                result[0] = diagnose;
            }

            // Failure and error are ignored, so either one ends the wait only by the 15-second
            // timeout, after which assertNotNull fails.
            @Override
            public void onAutoDiagnoseFailure(String message) {
            }

            @Override
            public void onAutoDiagnoseError(int errorCode) {
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull("diagnose expected", result[0]);
        assertEquals("정수와 유리수", result[0].getResult().getItems().get(0).getChapterTitle());
        assertEquals(Arrays.asList("Course@c1"), result[0].getResult().getItems().get(0).getLearningCourseIdRange());
        assertEquals("Functions", result[0].getResult().getItems().get(1).getChapterTitle());
        // Items follow the order of the images list. The Functions chapter gets an empty course
        // range, while the first chapter, named as a seed course, gets exactly one course id.
        assertTrue(result[0].getResult().getItems().get(1).getLearningCourseIdRange().isEmpty());
        // The checkup was kept with the two commands made from the images.
        JsonObject checkup = store.table("autoanswer_checkups").all().get(0);
        assertEquals(2, checkup.getAsJsonArray("CommandIds").size());
        assertEquals("Grade8", checkup.get("Grade").getAsString());
    }
}
