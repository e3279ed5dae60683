/*
 * Uses a LearningSession, started before and stopped after each test, to open MainActivity against
 * the local BackendServer. The server's request log and store then show which calls the start
 * made. Pages are checked through the activity's top SRPage, and LearningSession.waitFor and idle
 * advance the app until a page shows or time passes. The trial and sync cases call the activity's
 * own methods and LearnSync directly instead of tapping.
 */
package com.fenvonia.app.studyroom2.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.server.sync.LearnSync;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.introduce.PageIntroduce;
import com.fenvonia.app.studyroom2.page.map.PageMap;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.BackendServer;
import server.LearningRoutes;

/** MainActivity started as the app opens learning: login, program load, and the route startHere takes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private LearningSession session;

    @Before
    public void setUp() {
        // The session's token is also passed to OpenLearningForTrialDirectSelectCourse in the free
        // lecture test.
        session = LearningSession.start();
    }

    @After
    public void tearDown() {
        LearningSession.stop();
    }

    @Test
    public void withoutSubscriptionOrTrialTheIntroduceShows_afterStartingTheTrialTheCourse() {
        MainActivity activity = session.open();
        assertTrue(top(activity) instanceof PageIntroduce);
        // The start posts for a token on the learning host, then reads the program's graph from
        // the storage host.
        assertTrue(received("POST", LearningRoutes.LEARNING, "/token"));
        assertTrue(received("GET", LearningRoutes.STORAGE, "/materials/Program@9f863fd2552449399c692a19ce217d17/graph"));

        // the map's trial box starts the trial with the chosen course
        activity.startTrial(activity.mModel.Program.getCourse(0));
        LearningSession.waitFor(activity, PageCourse.class);
        JsonObject trial = BackendServer.current().store().table("learningTrials", "key").all().get(0);
        // The trial lasts one day: 24 * 60 * 60 * 1000 = 86,400,000 ms between startTime and
        // endTime.
        assertEquals(24L * 60 * 60 * 1000, trial.get("endTime").getAsLong() - trial.get("startTime").getAsLong());

        // with the trial running, the next start goes to the course
        assertTrue(top(session.open()) instanceof PageCourse);
    }

    @Test
    public void theFreeLectureOfferOpensTheMapToChooseTheTrialCourse() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The static helper starts MainActivity from another activity; the intent it started is
        // used to build MainActivity itself.
        MainActivity.OpenLearningForTrialDirectSelectCourse(from, session.token, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        LearningSession.waitFor(activity, PageMap.class);
    }

    @Test
    public void theUserDataSyncGoesOnAfterAStopThatCameDuringASync() throws InterruptedException {
        MainActivity activity = session.open();
        LearnSync sync = new LearnSync(activity, activity.mModel, 1000L);

        // a sync is sent; the screen pauses before its answer is read, and resumes
        int before = syncs();
        sync.run();
        // Polls for up to 10,000 ms in 10 ms steps until the sync's read reaches the server.
        for (int t = 0; t < 10000 && syncs() == before; t += 10) {
            Thread.sleep(10);
        }
        // Exactly one more read, the sync's own, before the stop.
        assertEquals(before + 1, syncs());
        // The stop comes after the request has gone out but before its answer is read; run then
        // resumes the syncing.
        sync.stop();
        LearningSession.idle(500);
        sync.run();

        // the syncs go on once the term has passed since the last one
        LearningSession.idle(30000);
        // More than one new read proves that syncing went on after the stop.
        assertTrue(syncs() > before + 1);
    }

    /** The user-data reads that reached the server: the start's and the syncs'. */
    private static int syncs() {
        // The start's own read also matches, so callers compare counts with a value taken earlier,
        // as in before + 1.
        int count = 0;
        for (BackendServer.Received r : BackendServer.current().requests()) {
            if (r.method.equals("GET") && r.host.equals(LearningRoutes.STORAGE) && r.path.endsWith("/userData")) count++;
        }
        return count;
    }

    private static SRPage top(SRActivity activity) {
        return activity.getTopSRPage();
    }

    /**
     * Unlike syncs, the path must match exactly, not just by its ending.
     */
    private static boolean received(String method, String host, String path) {
        for (BackendServer.Received r : BackendServer.current().requests()) {
            if (r.method.equals(method) && r.host.equals(host) && r.path.equals(path)) return true;
        }
        return false;
    }
}
