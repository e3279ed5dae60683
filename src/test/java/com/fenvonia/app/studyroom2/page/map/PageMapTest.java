/*
 * Drives the study map under native graphics, so its scene really draws, and advances it with
 * frames between steps. One test searches a course, moves to it with the bubble's enter button,
 * and checks the model and the stored current course. Two tests open the app the way the
 * free-lecture offer does, through trialMap, and touch fixed points of the scene: one starts a
 * trial on a chosen course, the other follows the diagnose link that closes learning. keyboard and
 * currentCourse help by mimicking a resized window and reading the user's stored current course.
 */
package com.fenvonia.app.studyroom2.page.map;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.frames;
import static com.fenvonia.app.studyroom2.LearningSession.received;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.tap;
import static com.fenvonia.app.studyroom2.LearningSession.touch;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.CourseItemView;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The study map (its scene drawn frame by frame, native graphics; the phone's 320x470 dp screen, where the map's
 * bubble and trial box put their buttons 46 px above the bottom): a course found by the search and moved to, and
 * the trial started from the map's trial box, and its diagnose link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageMapTest {

    private LearningSession session;

    @Before
    public void setUp() {
        session = LearningSession.start();
    }

    @After
    public void tearDown() {
        LearningSession.stop();
    }

    @Test
    public void aCourseFoundByTheSearchIsMovedTo() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        click(course.getView().findViewById(R.id.textViewMap));
        PageMap map = waitFor(activity, PageMap.class);
        // Gives the map time to draw and settle before anything is touched; later waits are longer
        // where the scene moves.
        frames(activity, 1000);

        // the search button widens into the field; the keyboard comes up; the search lists the course
        click(map.getView().findViewById(R.id.imageButtonSearch));
        frames(activity, 1000);
        // The keyboard opens once the search field has widened, halving the content area the map
        // has.
        keyboard(activity, true);
        frames(activity, 300);
        ((EditText) map.getView().findViewById(R.id.editSearch)).setText("방정식");
        frames(activity, 300);
        RecyclerView results = map.getView().findViewById(R.id.recyclerSearch);
        // Exactly one course matches "방정식", so its row is child 0.
        assertEquals(1, results.getAdapter().getItemCount());
        tap(results, results.getChildAt(0));
        // The keyboard padding is removed before the scene moves, so the bubble's button is back
        // near the bottom of the full-height scene.
        keyboard(activity, false);
        frames(activity, 2000);

        // its bubble's enter button moves the current course there
        View scene = map.getView().findViewById(R.id.map);
        // Horizontal centre and 46 px above the scene's bottom is where the bubble's enter button
        // sits on this screen.
        touch(scene, scene.getWidth() / 2f, scene.getHeight() - 46);
        PageCourse moved = waitFor(activity, PageCourse.class);
        // The in-memory program now points at c2, and the reopened course page starts with that
        // course's first card.
        assertEquals("c2", activity.mModel.Program.getCurrentCourse().Id);
        assertEquals("등식의 성질", ((TextView) LearningSession.views(moved.getView(), CourseItemView.class).get(0)
                .findViewById(R.id.textViewCaption)).getText().toString());
        // The current course reaches the store after the page changes; currentCourse() returns
        // null until the row exists, hence the null check in the poll.
        LearningSession.waitUntil("the current course kept", () -> currentCourse() != null && "c2".equals(currentCourse().get("currentCourseId").getAsString()));
    }

    @Test
    public void theTrialStartedFromTheMapOpensTheCourse() {
        MainActivity activity = trialMap();
        // trialMap leaves PageMap as the top page, so the cast holds.
        PageMap map = (PageMap) activity.getTopSRPage();

        // a course chosen on the map (일차방정식, right of the first), then the trial box's start button
        View scene = map.getView().findViewById(R.id.map);
        // Fixed pixels on the 320x470 dp scene where the course right of the first is drawn.
        touch(scene, 128, 252);
        frames(activity, 2000);
        // The same bottom-centre point as the bubble's button, here the trial box's start button.
        touch(scene, scene.getWidth() / 2f, scene.getHeight() - 46);
        waitFor(activity, PageCourse.class);
        assertEquals("c2", activity.mModel.Program.getCurrentCourse().Id);
        // Starting the trial sends a POST to the trial path and leaves exactly one row in
        // learningTrials.
        assertFalse(received("POST", "storage-api.studyapp.example", "/flat/users/" + session.userId
                + "/learning/programs/" + LearningSession.PROGRAM_ID + "/trial").isEmpty());
        assertEquals(1, BackendServer.current().store().table("learningTrials", "key").size());
    }

    @Test
    public void theDiagnoseButtonHandsOverToTheAppAndClosesLearning() {
        MainActivity activity = trialMap();
        View scene = activity.getTopSRPage().getView().findViewById(R.id.map);
        // the trial box's link under "어디부터 시작할지 모르겠다면 바로봇이 알려줄까?"
        touch(scene, 252, 444);
        // The link ends learning: MainActivity is finishing and no trial was stored.
        assertTrue(activity.isFinishing());
        assertTrue(BackendServer.current().store().table("learningTrials", "key").all().isEmpty());
    }

    /** The map the free-lecture offer opens to choose the trial's course, drawn and seen (the loading screen gone). */
    private MainActivity trialMap() {
        // A bare Activity plays the caller; the static opener only starts MainActivity from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.OpenLearningForTrialDirectSelectCourse(from, session.token, true, true);
        // Idling the main looper lets the start go through, so the shadow can hand over the Intent
        // it started.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The real MainActivity is built from that Intent, so it gets exactly the extras the
        // opener put in.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(activity, PageMap.class);
        frames(activity, 2000);
        // The loading overlay is removed from the hierarchy, not just hidden, once the map is
        // ready.
        assertNull(activity.findViewById(R.id.linearLayoutLoading));
        return activity;
    }

    private JsonObject currentCourse() {
        // The row key is the user id, the program id and "currentCourse" joined by "/".
        return BackendServer.current().store().table("learningUserData", "key")
                .get(session.userId + "/" + LearningSession.PROGRAM_ID + "/currentCourse");
    }

    /** The soft keyboard as the window resized for it shows it: the keyboard takes the content area's lower half. */
    private static void keyboard(MainActivity activity, boolean shown) {
        // Padding the content view's bottom by half its height shrinks the area the pages lay out
        // in, as a window resized for the keyboard would.
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(0, 0, 0, shown ? content.getHeight() / 2 : 0);
    }
}
