/*
 * Runs the diagnose flow from its entry popup to the learning module, against the local backend.
 * Three stored grade 8 Math questions each carry one photo. The same photo bytes are then handed
 * back as camera results, one per slot, in the order of the chapter titles expected in the
 * comment. The popup's accept button must start FendevoDiagnoseActivity, which is then built from
 * that intent. Diagnosing is asynchronous, so the test polls for the MainActivity intent and then
 * checks its comment and course extras, the stored images and checkup, and that the screen is
 * finishing.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.diagnose.popup.PopupForNoQuestionsBapuller;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostActivityTest;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.util.camera.CameraTakeActivity;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.fendevo.testing.Screens;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three-photo diagnose, started from the popup offered to a user with no questions: three photos taken
 * with the camera fill the three slots; diagnosing uploads them, asks the server's diagnosis and
 * opens the learning module with its comment and courses, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FendevoDiagnoseActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void threePhotosAreDiagnosedAndTheLearningModuleOpensWithTheResult() throws Exception {
        Store store = BackendServer.current().store();
        // Reuses the grade 8 sign-in of the question post test, which matches the Grade8 field of
        // the stored questions.
        QuestionPostActivityTest.signInAsGrade8("student");
        // Widths 30, 40 and 50 give three different PNGs, so each slot's photo can be told apart.
        byte[][] photos = {photo(30), photo(40), photo(50)};
        // The titles are stored in slot order, and the expected comment joins them in that same
        // order.
        question(store, "정수와 유리수", photos[0]);
        question(store, "Functions", photos[1]);
        question(store, "Equations", photos[2]);
        // Registers a camera with id 0 with the shadow camera, so a camera exists when the take
        // screen opens.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

        // The popup offered to a user with no questions starts the diagnose.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // The popup is shown in a bare FragmentActivity host, because only its button and the
        // intent it starts are under test.
        PopupForNoQuestionsBapuller popup = PopupForNoQuestionsBapuller.newInstance();
        popup.show(host.getSupportFragmentManager(), "PopupForNoQuestionsBapuller");
        ShadowLooper.idleMainLooper();
        Screens.tap(popup.getView().findViewById(R.id.acceptBarobotDiagnose));
        // The popup starts the diagnose screen through its host, so the intent is read from the
        // host's shadow.
        Intent diagnose = shadowOf(host).getNextStartedActivity();
        assertEquals(FendevoDiagnoseActivity.class.getName(), diagnose.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(FendevoDiagnoseActivity.class, diagnose).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        int[] slots = {R.id.diagnoseImageContainer1, R.id.diagnoseImageContainer2, R.id.diagnoseImageContainer3};
        int[] images = {R.id.diagnoseImage1, R.id.diagnoseImage2, R.id.diagnoseImage3};
        // For each slot: tap it, idle so the picker dialog fragment shows, pick item 0, which must
        // start the camera screen, then hand back a file holding that slot's photo as the camera's
        // result.
        for (int i = 0; i < 3; i++) {
            Screens.tap(activity.findViewById(slots[i]));
            ShadowLooper.idleMainLooper();
            AlertDialog picker = (AlertDialog) pickerDialog(activity);
            Screens.tapItem(picker.getListView(), 0);
            ShadowLooper.idleMainLooper();
            Intent camera = shadow.getNextStartedActivity();
            assertEquals(CameraTakeActivity.class.getName(), camera.getComponent().getClassName());
            File taken = new File(context.getCacheDir(), "diagnose" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(taken)) {
                out.write(photos[i]);
            }
            // The result carries file_path; the slot's image becoming visible shows that the photo
            // was taken in.
            shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file_path", taken.getAbsolutePath()));
            assertEquals(View.VISIBLE, activity.findViewById(images[i]).getVisibility());
        }

        // This is the diagnose screen's own accept button, which has the same id as the popup's.
        Screens.tap(activity.findViewById(R.id.acceptBarobotDiagnose));
        // The learning module starts once the diagnosis answers.
        Intent[] started = new Intent[1];
        // Polls with a limit of 20 for a MainActivity intent, checking both the application's and
        // the activity's started activities because either may start it; any other intent is
        // consumed and dropped. The one-element array lets the lambda keep what it found.
        assertTrue("the learning module did not open", RecordingView.until(20, () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadow.getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            return started[0] != null;
        }));
        Intent learning = started[0];

        assertEquals(MainActivity.class.getName(), learning.getComponent().getClassName());
        // Three images rows show that each photo was uploaded once.
        assertEquals(3, store.table("images").size());
        JsonObject checkup = store.table("autoanswer_checkups").all().get(0);
        // The stored checkup refers to three commands, one for each photo.
        assertEquals(3, checkup.getAsJsonArray("CommandIds").size());
        assertEquals("정수와 유리수, Functions, Equations",
                learning.getStringExtra(MainActivity.INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA_KEY_JINDAN_COMMENT));
        String[] courses = learning.getStringArrayExtra(MainActivity.INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA_KEY_JINDAN_COURSE_IDS);
        assertNotNull(courses);
        // Exactly one course id comes back from the diagnosis.
        assertEquals(1, courses.length);
        assertTrue(activity.isFinishing());
    }

    /**
     * Finds the image picker dialog fragment among the child fragments of the fragment in
     * contentFrame. It must be called after a slot tap has shown the picker; before that, the tag
     * lookup returns null and the dialog cannot be reached.
     */
    private static android.app.Dialog pickerDialog(Activity activity) {
        Fragment diagnose = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment)
                diagnose.getChildFragmentManager().findFragmentByTag("ImagePickerDialogFragment");
        return picker.getDialog();
    }

    /** A stored Math question of grade 8 with the photo, in the chapter named. */
    private static void question(Store store, String chapterTitle, byte[] photo) {
        JsonObject picture = new JsonObject();
        // putFile returns the stored name, and the question's picture refers to it by Filename.
        picture.addProperty("Filename", store.putFile("q.png", "image/png", photo));
        JsonArray pictures = new JsonArray();
        pictures.add(picture);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("Title", chapterTitle);
        JsonObject q = new JsonObject();
        q.addProperty("Category", "Math");
        q.addProperty("Grade", "Grade8");
        q.add("Chapter", chapter);
        q.add("QuestionImages", pictures);
        store.table("questions").insert(q);
    }

    /** A photo of its own size, so that no two are the same file. */
    private static byte[] photo(int width) {
        // Only the width varies; the height of 20 and the gray fill are shared, and lossless PNG
        // keeps the widths apart in the bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
