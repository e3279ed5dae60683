/*
 * Walks TutorRegisterActivity_ through its three pages as a signed-in user, using helpers that tap
 * like a user, fill spinners that load in a chain and answer camera intents by writing the photo
 * file. After the last page, the test checks the record stored on the BackendServer, the settings
 * screen the activity opens and the tutor list. A second test checks that a missing name keeps the
 * first page from moving on. The helpers depend on the fragment's private photo file fields and on
 * the pager's current page.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister1Fragment;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.tutor.TutorListFragment;
import com.fenvonia.app.fendevo.tutor.TutorTestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static com.fenvonia.app.fendevo.tutor.TutorTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying as a tutor in TutorRegisterActivity_'s three steps (personal information with two photos, lesson plan,
 * survey) against the replacement server: the photos are uploaded, the application is stored and the tutor
 * settings open with the new tutor id; a step with a required field left empty is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorRegisterActivityTest {

    private Context context;
    private TutorRegisterActivity_ activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Registers and signs in the account "kim", whose name is the one the tutor list shows at
        // the end.
        Accounts.signInAsLoginUser(context, Accounts.register("kim"));
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

        activity = Robolectric.buildActivity(TutorRegisterActivity_.class, new Intent(context, TutorRegisterActivity_.class)).setup().get();
        // The form only appears once the start button has hidden the splash view.
        tap(R.id.registerStartBtn);
        waitUntil(() -> activity.findViewById(R.id.registerSplash).getVisibility() == View.GONE);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Scrolls the view into its page as a user would, then taps it. */
    private void tap(int id) {
        View view = activity.findViewById(id);
        Screens.scrollTo(view);
        Screens.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits until the item is in the adapter and the spinner is enabled, because a district only
     * loads after its city has been chosen. It then waits again until the selection is reported.
     */
    private void choose(int spinnerId, String item) throws Exception {
        CustomSpinner spinner = activity.findViewById(spinnerId);
        waitUntil(() -> position(spinner, item) >= 0 && spinner.isEnabled());
        spinner.setSelection(position(spinner, item));
        waitUntil(() -> item.equals(String.valueOf(spinner.getSelectedItem())));
    }

    /**
     * Compares the items by their String.valueOf text and returns -1 when the item is not there,
     * which keeps choose waiting.
     */
    private static int position(CustomSpinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** Takes a photo as the camera app would: writes the file the fragment asked for and answers OK. */
    private void takePhoto(int viewId, String fileField) throws Exception {
        tap(viewId);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Field field = TutorRegister1Fragment.class.getDeclaredField(fileField);
        field.setAccessible(true);
        File file = (File) field.get(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TutorRegister1Fragment).findFirst().get());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Taps next; waits for the page to be reached or for the message that refuses it. */
    private void next(int expectedPage) throws Exception {
        // The toast is reset first, so a toast from an earlier step cannot end this wait.
        ShadowToast.reset();
        tap(R.id.nextBtn);
        // Returns in either case; the caller checks the page and shows the toast text on failure.
        waitUntil(() -> page() == expectedPage || ShadowToast.getLatestToast() != null);
    }

    private int page() {
        return activity.pageFragment.getCurrentPage();
    }

    @Test
    public void threeStepsRegisterTheTutor() throws Exception {
        // 1. personal information
        type(R.id.tutorRegisterName, "김선생");
        type(R.id.tutorRegisterPhone, "01012345678");
        type(R.id.tutorRegisterKakao, "kimkakao");
        choose(R.id.spinnerCity, "서울특별시");
        choose(R.id.spinnerGu, "강남구");
        choose(R.id.spinnerDong, "대치동");
        tap(R.id.tutorRegisterCollegeIcon);
        type(R.id.tutorRegisterCollege, "한국대학교 수학과");
        takePhoto(R.id.tutorRegisterIdentityContainer, "idPhotoFile");
        takePhoto(R.id.tutorRegisterCareerContainer, "certPhotoFile");
        next(1);
        // The latest toast is the assertion message, so a refused step reports its reason.
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, page());

        // 2. lesson plan
        type(R.id.tutorRegisterTitle, "개념부터 차근차근");
        tap(R.id.tutoring_select_category_math);
        tap(R.id.tutoringSelectGrade8);
        tap(R.id.tutorSelectDayMon);
        choose(R.id.spinnerCity1, "서울특별시");
        choose(R.id.spinnerGu1, "강남구");
        choose(R.id.spinnerPeriod, "주 2회");
        type(R.id.priceInputField, "300000");
        type(R.id.tutorRegisterIntroduceLecture, "중학 수학을 가르칩니다");
        next(2);
        assertEquals(ShadowToast.getTextOfLatestToast(), 2, page());

        // 3. survey
        LinearLayout survey = activity.findViewById(R.id.tutorRegister3Container);
        // Every survey row gets its own answer, so the number of stored answers can be compared
        // with the number of rows.
        for (int i = 0; i < survey.getChildCount(); i++) {
            ((EditText) survey.getChildAt(i).findViewById(R.id.tutor_register_survey_text)).setText("답 " + i);
        }
        tap(R.id.nextBtn);
        // Submitting the survey finishes the activity, and the test uses that as the sign that
        // registration is done.
        waitUntil(activity::isFinishing);

        List<JsonObject> tutors = BackendServer.current().store().table("tutors", "tutorId").all();
        assertEquals(1, tutors.size());
        JsonObject tutor = tutors.get(0);
        JsonObject personal = tutor.getAsJsonObject("tutorPersonalInformation");
        assertEquals("김선생", personal.get("fullname").getAsString());
        assertEquals("대치동", personal.getAsJsonObject("address").get("level3").getAsString());
        // The identity photo was uploaded and its URL stored, while the single certificate photo
        // makes one entry in certificateImagesUrl.
        assertTrue(personal.get("idImageUrl").getAsString().startsWith("https://storage.example/images/"));
        assertEquals(1, personal.getAsJsonArray("certificateImagesUrl").size());
        JsonObject plan = tutor.getAsJsonArray("tutorLessonPlans").get(0).getAsJsonObject();
        assertEquals("Math", plan.getAsJsonArray("categories").get(0).getAsString());
        assertEquals("Grade8", plan.getAsJsonArray("grades").get(0).getAsString());
        assertEquals("강남구", plan.getAsJsonArray("addresses").get(0).getAsJsonObject().get("level2").getAsString());
        // The period chosen on page 2, "주 2회", is stored as numberOfLessons 2.
        assertEquals(2, plan.getAsJsonObject("pricing").get("numberOfLessons").getAsInt());
        assertEquals(survey.getChildCount(), tutor.getAsJsonArray("tutorSurvey").size());

        // The settings screen is started with the tutor id that the server assigned to the new
        // record.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorProfileSettingActivity_.class.getName(), settings.getComponent().getClassName());
        assertEquals(tutor.get("tutorId").getAsString(), settings.getStringExtra("tutor_id"));

        // The new tutor is in the tutor list.
        TutorListFragment list = TutorTestSupport.show(TutorListFragment.newInstance());
        // The list loads asynchronously; it shows the account name "kim", not the full name typed
        // on page 1.
        waitUntil(() -> !TutorTestSupport.names(list).isEmpty());
        assertEquals(Arrays.asList("kim"), TutorTestSupport.names(list));
    }

    @Test
    public void stepWithoutNameIsRefused() throws Exception {
        // Only the phone is filled in and the name is left empty, which page 1 refuses.
        type(R.id.tutorRegisterPhone, "01012345678");
        next(1);

        assertEquals("이름 및 연락처 적어주세요", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page());
        assertFalse(activity.isFinishing());
        // Nothing was stored, so the refusal happened before any tutor was created.
        assertEquals(0, BackendServer.current().store().table("tutors", "tutorId").size());
    }
}
