package com.fenvonia.app.studyroom2.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.Auth;
import server.BackendServer;
import server.LearningRoutes;

/** MainActivity started as the app opens learning: login, program load, and the route startHere takes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private String token;
    private long userId;

    @Before
    public void setUp() {
        BackendServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("UserName", "mina");
        user.addProperty("Nickname", "미나");
        userId = BackendServer.current().store().table("users").insert(user).get("Id").getAsLong();
        token = BackendServer.current().auth().issue(userId, Auth.V1).value;
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void withoutSubscriptionOrTrialTheIntroduceShows_afterStartingTheTrialTheCourse() {
        MainActivity activity = open();
        assertTrue(top(activity) instanceof PageIntroduce);
        assertTrue(received("POST", LearningRoutes.LEARNING, "/token"));
        assertTrue(received("GET", LearningRoutes.STORAGE, "/materials/Program@9f863fd2552449399c692a19ce217d17/graph"));

        // the map's trial box starts the trial with the chosen course
        activity.startTrial(activity.mModel.Program.getCourse(0));
        waitFor(activity, PageCourse.class);
        JsonObject trial = BackendServer.current().store().table("learningTrials", "key").all().get(0);
        assertEquals(24L * 60 * 60 * 1000, trial.get("endTime").getAsLong() - trial.get("startTime").getAsLong());

        // with the trial running, the next start goes to the course
        assertTrue(top(open()) instanceof PageCourse);
    }

    @Test
    public void theFreeLectureOfferOpensTheMapToChooseTheTrialCourse() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.OpenLearningForTrialDirectSelectCourse(from, token, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(activity, PageMap.class);
    }

    private MainActivity open() {
        // the app opens learning from one of its screens
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.OpenLearning(from, token, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        waitFor(activity, SRPage.class);
        return activity;
    }

    private static void waitFor(SRActivity activity, Class<? extends SRPage> page) {
        long end = System.currentTimeMillis() + 20000;
        while (!page.isInstance(activity.getTopSRPage()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("top page " + activity.getTopSRPage(), page.isInstance(activity.getTopSRPage()));
    }

    private static SRPage top(SRActivity activity) {
        return activity.getTopSRPage();
    }

    private static boolean received(String method, String host, String path) {
        for (BackendServer.Received r : BackendServer.current().requests()) {
            if (r.method.equals(method) && r.host.equals(host) && r.path.equals(path)) return true;
        }
        return false;
    }
}
