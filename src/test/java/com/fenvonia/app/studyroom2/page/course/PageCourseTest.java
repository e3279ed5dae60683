/*
 * Checks that the course page refuses a lesson once access has lapsed. It seeds an expired trial
 * and a current-course record directly in the server store, opens learning, and moves from the
 * introduce page to the course page with the learn button. It then taps the first lesson card. The
 * course page must stay on top, and a PageDialogAlert with the expired-authority title must be
 * among the activity's fragments.
 */
package com.fenvonia.app.studyroom2.page.course;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.views;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.PageDialogAlert;
import com.fenvonia.app.studyroom2.page.introduce.PageIntroduce;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The course page's gate: a lesson card opens only while a subscription or the trial is active. */
@RunWith(RobolectricTestRunner.class)
public class PageCourseTest {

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
    public void afterTheTrialEndedTheLessonCardIsRefused() {
        // the trial the user took on the first course ended an hour ago; no subscription
        long now = System.currentTimeMillis();
        JsonObject trial = new JsonObject();
        trial.addProperty("key", session.userId + "/" + LearningSession.PROGRAM_ID);
        trial.addProperty("userId", session.userId);
        trial.addProperty("type", "UserLearningProgramTrial");
        trial.addProperty("programId", LearningSession.PROGRAM_ID);
        // The trial runs from 25 hours ago to 1 hour ago: the usual 24-hour length, already over.
        trial.addProperty("startTime", now - 25L * 60 * 60 * 1000);
        trial.addProperty("endTime", now - 60L * 60 * 1000);
        trial.addProperty("started", true);
        BackendServer.current().store().table("learningTrials", "key").insert(trial);
        JsonObject current = new JsonObject();
        // The current-course record names c1 under the user's program key, in the same table as
        // the other per-user learning data.
        current.addProperty("key", session.userId + "/" + LearningSession.PROGRAM_ID + "/currentCourse");
        current.addProperty("userId", session.userId);
        current.addProperty("type", "UserLearningCurrentCourse");
        current.addProperty("programId", LearningSession.PROGRAM_ID);
        current.addProperty("currentCourseId", "c1");
        current.addProperty("$timestamp", "2026-12-13T00:00:00.0000000+00:00");
        BackendServer.current().store().table("learningUserData", "key").insert(current);

        MainActivity activity = session.open();
        PageIntroduce introduce = waitFor(activity, PageIntroduce.class);
        // click waits until a second has passed since the previous tap, so the page's click guard
        // does not drop this one.
        click(introduce.getView().findViewById(R.id.buttonLearn));
        PageCourse course = waitFor(activity, PageCourse.class);

        click(views(course.getView(), CourseItemView.class).get(0).findViewById(R.id.relativeLayoutContainer));
        // The same course page instance is still on top, so no lesson page was opened.
        assertSame(course, activity.getTopSRPage());
        PageDialogAlert alert = null;
        // If several alerts are present, the last PageDialogAlert in the list is the one checked.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PageDialogAlert) alert = (PageDialogAlert) fragment;
        }
        assertNotNull(alert);
        // The title is compared with the app's string resource rather than a literal.
        assertEquals(activity.getString(R.string.page_dialog_alert_authorityExpired_title),
                ((TextView) alert.getView().findViewById(R.id.textViewTitle)).getText().toString());
    }
}
