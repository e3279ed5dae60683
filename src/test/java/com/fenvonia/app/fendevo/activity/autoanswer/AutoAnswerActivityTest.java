/*
 * Drives the photo question flow of AutoAnswerActivity_ from start to finish in Robolectric,
 * against the BackendServer that runs for each test. The test first seeds the server's store with
 * an earlier question whose image has the same bytes as the test photo, plus one reply to that
 * question. It then plays the camera and crop screens by answering their intents by hand. The crop
 * result is built from a real upload and a real auto-answer search, so the list shows data from
 * the server. One ShadowActivity records every screen the activity starts, so the
 * getNextStartedActivity calls must come in the same order the activity starts those screens.
 */
package com.fenvonia.app.fendevo.activity.autoanswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevo.autoanswer.AutoAnswerProcessor;
import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.image.ImageApiServiceClient;
import com.fenvonia.app.fendevo.newbapul.view.crop.CropImageActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivityTest;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.camera.CameraTakeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking by photo with the auto answer, started by ActivityUtil.postAutoAnswerQuestion (1007): the
 * photo taken and cropped with the recognition (the crop screen answers with the server's matches)
 * shows the matching question; tapping it opens its solution with the answerer's reply; asking an
 * answerer instead opens the question post with the uploaded photo, whose result goes back to the
 * caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoAnswerActivityTest {

    /**
     * The application context from Robolectric; it gives the cache directory the photo is written
     * to and the default headers for the upload request.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // The server runs only from here until stopServer, so BackendServer.current() inside a
        // test refers to this run.
        BackendServer.start();
        // Registers camera 0 with Robolectric's camera shadow, so camera queries made during the
        // flow find one camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void thePhotosMatchOpensItsSolutionAndAskingGoesToThePost() throws Exception {
        Store store = BackendServer.current().store();
        // The photo is written first so that match can store its exact bytes as the image of the
        // earlier question.
        File photo = photo();
        // The helper signs in first because the seeded question and reply carry the helper's id;
        // signing in as the asker afterwards switches the account used for the rest of the flow.
        long helper = QuestionPostActivityTest.signInAsGrade8("helper");
        long matchId = match(store, helper, java.nio.file.Files.readAllBytes(photo.toPath()));
        JsonObject reply = new JsonObject();
        reply.addProperty("QuestionId", matchId);
        reply.addProperty("UserId", helper);
        reply.addProperty("Text", "x = 3");
        reply.addProperty("Reaction", "None");
        // The reply points at matchId through QuestionId, and the solution screen is expected to
        // show it as its only reply, "x = 3".
        store.table("replies").insert(reply);
        long asker = QuestionPostActivityTest.signInAsGrade8("asker");

        // A plain Activity acts as the caller, so the startActivityForResult made by
        // postAutoAnswerQuestion can be read back from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.postAutoAnswerQuestion(caller, true);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1007, started.requestCode);
        // The activity is built from exactly the intent the caller started, so every extra that
        // postAutoAnswerQuestion set reaches AutoAnswerActivity_.
        Activity activity = Robolectric.buildActivity(AutoAnswerActivity_.class, started.intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // On setup the activity opens the camera screen first; the test answers it as the camera
        // would, with the photo's path under "file_path".
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(CameraTakeActivity.class.getName(), camera.getComponent().getClassName());
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getAbsolutePath()));
        // A successful camera result leads straight to the crop screen, with the
        // "autoAnswerQuestion" flag set to true.
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("autoAnswerQuestion", false));

        // The crop screen uploads the photo and searches it; it answers with what the server found.
        List<ImageResult> images = ApiServiceGenerator.createService(ImageApiServiceClient.class, CubeEnums.Server.v1)
                .getImageURL(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), FileUtil.prepareFilePart("ImageFiles[0]", photo))
                .blockingFirst();
        // The original file name of the first uploaded image is used twice: as the image URL for
        // the search and as the crop result's "imageUrl".
        FendevoSearchListResult found = search(images.get(0).getOriginalFileName(), asker);
        // The search's command id travels as "guid"; the solution screen and the post screen are
        // both checked for this value later.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putExtra("file_path", photo.getAbsolutePath())
                .putExtra("autoAnswerQuestions", found)
                .putExtra("imageUrl", images.get(0).getOriginalFileName())
                .putExtra("imageId", images.get(0).getId())
                .putExtra("guid", found.getCommandId()));
        // Runs the work posted to the main thread, so the list adapter is filled from the crop
        // result before its rows are read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // rowWithText only looks at rows attached to the RecyclerView, so the "Equations" row must
        // already be laid out.
        View row = rowWithText(list, "Equations");
        // Tapping the question image starts the solution screen, which carries the same guid as
        // the crop result.
        Screens.tap(row.findViewById(R.id.autoAnswerQuestionImage));
        Intent solution = shadow.getNextStartedActivity();
        assertEquals(AutoAnswerSolutionActivity_.class.getName(), solution.getComponent().getClassName());
        assertEquals(found.getCommandId(), solution.getStringExtra("guid"));

        // Robolectric does not launch started activities, so the solution screen is built from the
        // recorded intent. Its replies arrive asynchronously, so the test waits until exactly one
        // reply view is present.
        Activity solutionScreen = Robolectric.buildActivity(AutoAnswerSolutionActivity_.class, solution).setup().get();
        ViewGroup replies = solutionScreen.findViewById(R.id.autoAnswerReplyContainer);
        assertTrue(RecordingView.until(15, () -> replies.getChildCount() == 1));
        assertEquals("x = 3", ((TextView) replies.getChildAt(0)).getText().toString());

        // Asking an answerer: the post starts from the uploaded photo and the recognition.
        Screens.tap(Screens.row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.askToBapullerBtn));
        // The ask button is on the adapter's last row. Its post screen is started for a result
        // with the same request code the caller used, and carries the uploaded image id, the guid
        // and the photo path.
        ShadowActivity.IntentForResult post = shadow.getNextStartedActivityForResult();
        assertEquals(QuestionPostActivity.class.getName(), post.intent.getComponent().getClassName());
        assertEquals(1007, post.requestCode);
        assertEquals(images.get(0).getId(), post.intent.getIntExtra("imageId", 0));
        assertEquals(found.getCommandId(), post.intent.getStringExtra("guid"));
        assertEquals(photo.getAbsolutePath(), post.intent.getStringExtra("file_path"));

        // When the post screen returns RESULT_OK with questionId 42, the activity finishes and
        // passes that questionId on in its own result, which is what the caller receives.
        shadow.receiveResult(post.intent, Activity.RESULT_OK, new Intent().putExtra("questionId", 42));
        assertTrue(activity.isFinishing());
        assertEquals(42, shadow.getResultIntent().getIntExtra("questionId", 0));
    }

    /**
     * Returns the first attached row whose chapter view contains part. Rows whose chapter is not a
     * TextView are skipped, and when nothing matches the test fails with an AssertionError rather
     * than getting null.
     */
    private static View rowWithText(RecyclerView list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View chapter = list.getChildAt(i).findViewById(R.id.autoAnswerChapter);
            if (chapter instanceof TextView && ((TextView) chapter).getText().toString().contains(part)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + part);
    }

    /** The helper's earlier Math question of grade 8 with the same photo. */
    private static long match(Store store, long userId, byte[] photo) {
        // Stores the photo bytes as a file, then saves a grade 8 Math question by userId with the
        // chapter "Equations" and that file as its only image. It returns the id the store
        // assigned; the sizes 64 and 48 are those of the bitmap from photo().
        JsonObject picture = new JsonObject();
        picture.addProperty("Filename", store.putFile("match.png", "image/png", photo));
        picture.addProperty("OriginalWidth", 64);
        picture.addProperty("OriginalHeight", 48);
        JsonArray pictures = new JsonArray();
        pictures.add(picture);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("Title", "Equations");
        JsonObject q = new JsonObject();
        q.addProperty("UserId", userId);
        q.addProperty("Category", "Math");
        q.addProperty("Grade", "Grade8");
        q.add("Chapter", chapter);
        q.add("QuestionImages", pictures);
        return store.table("questions").insert(q).get("Id").getAsLong();
    }

    /** The search the crop screen's upload runs for the photo (CropQuestionImageFragment). */
    private static FendevoSearchListResult search(String imageUrl, long userId) {
        // Searches the uploaded image with the asker's id, grade 8, Math and a count of 10, the
        // same grade and category as the seeded question.
        AutoAnswerSetting setting = new AutoAnswerSetting.Builder()
                .setAutoAnswerType(AutoAnswerType.바로풀기_자동답변)
                .setGrade("Grade8")
                .setUserId((int) userId)
                .setCount(10)
                .setCategory("Math")
                .setOriginalImageUrl(imageUrl)
                .build();
        // A one-element array lets the anonymous listener hand the result back, because an inner
        // class can capture only effectively final locals.
        final FendevoSearchListResult[] found = new FendevoSearchListResult[1];
        AutoAnswerProcessor.getInstance().startAutoAnswer(setting, new OnAutoAnswerResultListener() {
            @Override
            public void onAutoAnswerSuccess(FendevoSearchListResult result) {
                found[0] = result;
            }

            // The failure and error callbacks leave found[0] null, so the wait below fails the
            // test instead of returning null.
            @Override
            public void onAutoAnswerFailure() {
            }

            @Override
            public void onAutoAnswerError(int statusCode) {
            }
        });
        assertTrue(RecordingView.until(15, () -> found[0] != null));
        return found[0];
    }

    private File photo() throws Exception {
        // Writes a 64 by 48 solid yellow PNG named problem.png into the cache directory, replacing
        // any earlier file of that name. PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.YELLOW);
        File file = new File(context.getCacheDir(), "problem.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
