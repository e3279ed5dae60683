/*
 * Tests TutorEditorActivity_ against a tutor that is created on the BackendServer for each test.
 * setUp drives the lifecycle by hand: it waits for the three profile requests and handles their
 * answers before making the window visible, so the answers arrive before the pager has made its
 * pages. setUp then waits until the name and the third address level are shown. Each test edits
 * fields, taps next and reads the tutor record in the server's store to see what was saved.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.tutor.TutorApiServiceClient;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.tutor.TutorTestSupport;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.fenvonia.app.fendevo.tutor.TutorTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a registered tutor's profile in TutorEditorActivity_, started as the tutor settings start it ("tutor_id",
 * request 1033): the pages are filled from the server's answers even when these come before the pager made the
 * pages, each saved page reaches it, and a page with a required field left empty is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorEditorActivityTest {

    private Context context;
    private String tutorId;
    private TutorEditorActivity_ activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Creates the Math tutor "kim" with a city and a district; the returned id is used by the
        // intent and by stored().
        tutorId = TutorTestSupport.tutor(context, "kim", CubeEnums.FendevoCategory.Math, "서울특별시", "강남구");
        // As the account keeps it once the user's tutor id was looked up.
        SimpleAccountInfo.getInstance(context).setTutorInfo(ApiServiceGenerator.createService(TutorApiServiceClient.class, CubeEnums.Server.v2)
                .getTutor(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2), tutorId).blockingFirst());

        Intent intent = new Intent(context, TutorEditorActivity_.class).putExtra("tutor_id", tutorId);
        // The lifecycle stops at resume without calling visible(), so the window is not attached
        // yet while the three requests are answered.
        ActivityController<TutorEditorActivity_> editor = Robolectric.buildActivity(TutorEditorActivity_.class, intent)
                .create().start().postCreate(null).resume();
        // The three parts of the profile come back before the window is shown, so before the pager makes its pages.
        assertTrue(RecordingView.until(() -> BackendServer.current().requests().stream()
                .filter(r -> r.path.matches(".*/(personalInformation|lessonPlans|survey)")).count() == 3));
        // The pause and the idle let the answers' callbacks run on the main thread before
        // visible() makes the pager's pages.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        activity = editor.visible().get();
        waitUntil(() -> "kim 선생님".equals(name().getText().toString()));
        // The address is put back level by level, 250 ms apart.
        CustomSpinner dong = activity.findViewById(R.id.spinnerDong);
        // The expected neighbourhood is read from the stored record instead of being written out,
        // so the check follows whatever level3 TutorTestSupport stored.
        String dongName = stored().getAsJsonObject("address").get("level3").getAsString();
        waitUntil(() -> dongName.equals(String.valueOf(dong.getSelectedItem())));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private EditText name() {
        return activity.findViewById(R.id.tutorRegisterName);
    }

    /**
     * Reads the record again on every call, so after a save it shows the newest personal
     * information kept under the tutor id.
     */
    private JsonObject stored() {
        return BackendServer.current().store().table("tutors", "tutorId").get(tutorId).getAsJsonObject("tutorPersonalInformation");
    }

    /** Scrolls the view into its page as a user would, then taps it. */
    private void tap(int id) {
        View view = activity.findViewById(id);
        Screens.scrollTo(view);
        Screens.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editedProfileIsSaved() throws Exception {
        assertEquals("kim 선생님", name().getText().toString());
        assertEquals("01012345678", ((EditText) activity.findViewById(R.id.tutorRegisterPhone)).getText().toString());

        // Page 1: the name changed, the career chosen instead of the college.
        name().setText("김 선생님");
        tap(R.id.tutorRegisterCareerIcon);
        ((EditText) activity.findViewById(R.id.tutorRegisterCareer)).setText("수학 과외 3년");
        tap(R.id.nextBtn);
        // The test uses RESULT_OK on the activity as the sign that page 1 was saved.
        waitUntil(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);

        assertEquals("김 선생님", stored().get("fullname").getAsString());
        assertEquals("수학 과외 3년", stored().get("career").getAsString());
        // The district was not edited; this checks that the address loaded into the spinners is
        // sent back unchanged.
        assertEquals("강남구", stored().getAsJsonObject("address").get("level2").getAsString());
        // On to the lesson plan.
        assertEquals(1, activity.pageFragment.getCurrentPage());

        // Page 2: science and Wednesday added.
        tap(R.id.tutoring_select_category_science);
        tap(R.id.tutorSelectDayWed);
        tap(R.id.nextBtn);
        // Page 2 is saved before the pager moves on to page 2; the lesson plan is read as the
        // first element of tutorLessonPlans.
        waitUntil(() -> activity.pageFragment.getCurrentPage() == 2);

        JsonObject plan = BackendServer.current().store().table("tutors", "tutorId").get(tutorId)
                .getAsJsonArray("tutorLessonPlans").get(0).getAsJsonObject();
        assertTrue(plan.getAsJsonArray("categories").contains(new JsonPrimitive("Science")));
        assertTrue(plan.getAsJsonArray("dayOfWeek").contains(new JsonPrimitive("Wednesday")));
    }

    @Test
    public void paragraphsOfTheLessonIntroductionStayApart() throws Exception {
        // Page 1 is saved unchanged only to get to the lesson plan.
        tap(R.id.nextBtn);
        waitUntil(() -> activity.pageFragment.getCurrentPage() == 1);

        EditText introduction = activity.findViewById(R.id.tutorRegisterIntroduceLecture);
        introduction.setText("개념부터\n\n차근차근");
        tap(R.id.nextBtn);
        waitUntil(() -> activity.pageFragment.getCurrentPage() == 2);

        JsonObject plan = BackendServer.current().store().table("tutors", "tutorId").get(tutorId)
                .getAsJsonArray("tutorLessonPlans").get(0).getAsJsonObject();
        // The blank line the user typed between the two paragraphs is stored as a single newline.
        assertEquals("개념부터\n차근차근", plan.get("description").getAsString());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        name().setText("");
        tap(R.id.nextBtn);
        // The wait ends when the refusal toast appears, not when a request is sent.
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("이름 및 연락처 적어주세요", ShadowToast.getTextOfLatestToast());
        // The stored name is unchanged and no result intent is set, so nothing reached the server.
        assertEquals("kim 선생님", stored().get("fullname").getAsString());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
