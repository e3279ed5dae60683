/*
 * Builds the fixture that the learning-page tests share. It provides a fresh BackendServer with
 * one user row and an issued token, optional seeded rows for a running trial or a past exam, and a
 * MainActivity opened through the same entry point the app uses. The remaining helpers drive the
 * UI: they run the main looper in small steps while also letting real time pass, so that server
 * replies and the pages' one-second click guard both get through. Tests call start before open and
 * stop afterwards. The server is reached statically through BackendServer.current, so only one
 * session can be live at a time, and the static lastClick spaces out taps across all helpers.
 */
package com.fenvonia.app.studyroom2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.CourseItemView;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.course.lesson.PageLesson;
import com.fenvonia.app.studyroom2.page.introduce.PageIntroduce;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Auth;
import server.BackendServer;

/**
 * Test helper for the learning pages: the replacement server with a signed-in user, learning opened from the app
 * as its screens open it (MainActivity.OpenLearning), and waits on the pages the activity shows.
 */
public class LearningSession {

    /**
     * The program id forms part of the seeded storage keys, and MainActivityStartTest also expects
     * it in the program graph request path.
     */
    public static final String PROGRAM_ID = "9f863fd2552449399c692a19ce217d17";

    /**
     * Issued by start for the user row it inserts; the app signs in with it.
     */
    public final String token;
    public final long userId;

    private LearningSession(String token, long userId) {
        this.token = token;
        this.userId = userId;
    }

    /** Starts the server and makes a signed-in user of the app. */
    public static LearningSession start() {
        BackendServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("UserName", "mina");
        user.addProperty("Nickname", "미나");
        // The inserted row comes back with its generated Id, and that Id prefixes every key seeded
        // later for this user.
        long userId = BackendServer.current().store().table("users").insert(user).get("Id").getAsLong();
        return new LearningSession(BackendServer.current().auth().issue(userId, Auth.V1).value, userId);
    }

    public static void stop() {
        BackendServer.stop();
    }

    /** The user's trial of the program, started an hour ago, as the server keeps it after the start. */
    public void trialStarted() {
        long now = System.currentTimeMillis();
        JsonObject trial = new JsonObject();
        // The trials table is opened with "key" as its key column, and the key takes the form
        // userId/programId.
        trial.addProperty("key", userId + "/" + PROGRAM_ID);
        trial.addProperty("userId", userId);
        trial.addProperty("type", "UserLearningProgramTrial");
        trial.addProperty("programId", PROGRAM_ID);
        // The trial starts one hour ago and ends 23 hours from now: a 24-hour window with the
        // present inside it, the same length MainActivityStartTest expects when the app starts a
        // trial itself.
        trial.addProperty("startTime", now - 60L * 60 * 1000);
        trial.addProperty("endTime", now + 23L * 60 * 60 * 1000);
        trial.addProperty("started", true);
        BackendServer.current().store().table("learningTrials", "key").insert(trial);
    }

    /** The first course's final exam, both problems answered "1", taken yesterday, as the server keeps it. */
    public void examTakenYesterday() {
        JsonObject answers = new JsonObject();
        for (String problem : new String[]{"p1e1", "p1e2"}) {
            JsonObject answer = new JsonObject();
            answer.addProperty("lastAnswer", "1");
            answer.addProperty("solvingTime", 30000);
            answers.add(problem, answer);
        }
        JsonObject exam = new JsonObject();
        // The key nests course c1 and exam ec1 under the user's program path, ending in /answers.
        exam.addProperty("key", userId + "/" + PROGRAM_ID + "/courses/c1/exam/ec1/answers");
        exam.addProperty("userId", userId);
        exam.addProperty("type", "UserLearningExamAnswers");
        exam.addProperty("programId", PROGRAM_ID);
        exam.addProperty("courseId", "c1");
        exam.addProperty("examId", "ec1");
        exam.add("answers", answers);
        // 86,400,000 ms is one day, so the submission lies a day in the past.
        exam.addProperty("submitTime", System.currentTimeMillis() - 86400000L);
        exam.addProperty("$timestamp", "2026-12-13T00:00:00.0000000+00:00");
        BackendServer.current().store().table("learningUserData", "key").insert(exam);
    }

    /** Opens learning from one of the app's screens and waits for the first page. */
    public MainActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens learning as another screen would, passing both boolean flags as true; the started
        // intent is then read from the shadow of the launching activity.
        MainActivity.OpenLearning(from, token, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // setup drives MainActivity through create, start and resume with the intent it was
        // launched with.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits only for some SRPage; callers then wait for the specific page they expect.
        waitFor(activity, SRPage.class);
        return activity;
    }

    /** Starts the trial of the program's first course from the introduce page and waits for the course page. */
    public static PageCourse startFirstCourse(MainActivity activity) {
        waitFor(activity, PageIntroduce.class);
        // Calls the same entry that the map's trial box uses, passing the program's first course.
        activity.startTrial(activity.mModel.Program.getCourse(0));
        return waitFor(activity, PageCourse.class);
    }

    /** Taps the course page's first lesson card and waits for the lesson page. */
    public static PageLesson openFirstLesson(MainActivity activity, PageCourse course) {
        // Takes the first CourseItemView in layout order and taps its container, the view that
        // takes the tap.
        click(views(course.getView(), CourseItemView.class).get(0).findViewById(R.id.relativeLayoutContainer));
        return waitFor(activity, PageLesson.class);
    }

    /** Runs the main looper until the top page is of the class (20 s at most) and returns it. */
    public static <T extends SRPage> T waitFor(SRActivity activity, Class<T> page) {
        // The deadline is on the wall clock; each pass advances the looper by 100 ms and also
        // sleeps, so both clocks move.
        long end = System.currentTimeMillis() + 20000;
        while (!page.isInstance(activity.getTopSRPage()) && System.currentTimeMillis() < end) {
            idle(100);
        }
        // The message carries the actual top page, which shows up when the wait times out.
        assertTrue("top page " + activity.getTopSRPage(), page.isInstance(activity.getTopSRPage()));
        // Runs another 500 ms of looper time after the page appears, so work it queues on arrival
        // can run before the caller inspects it.
        idle(500);
        return page.cast(activity.getTopSRPage());
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            idle(100);
        }
        // The condition is checked once more, so one that came true right at the deadline still
        // passes.
        assertTrue(what, condition.holds());
    }

    /**
     * A single-method interface, so callers can pass a lambda, as EBSCampaignActivityTest does.
     */
    public interface Condition {
        boolean holds();
    }

    /** Lets the main looper run for the given time of its clock, giving the server's answers time to arrive. */
    public static void idle(long millis) {
        // Works in 50 ms steps, rounding up: idle(100) runs two steps, idle(32) runs one full 50
        // ms step, and idle(0) runs none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The 5 ms real sleep per step gives other threads time to answer, so 500 ms of
                // looper time costs about 50 ms of real time plus the work done.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The wall-clock time of the last tap made by click, tap or touch; it is static, so the
     * spacing carries across sessions in one run.
     */
    private static long lastClick;

    /**
     * Taps the view as a user does (Screens.tap: shown, with a size), a second after the previous click at the
     * earliest (the pages ignore a click within a second of the last one, StudyRoomFunc.isInValidClick), then lets
     * the page act.
     */
    public static void click(View view) {
        pause();
        Screens.tap(view);
        // Half a second of looper time lets the page react to the tap before the caller checks it.
        idle(500);
    }

    /** Taps a row of a list whose adapter takes taps through its touch listener (RecyclerViewAdapterBase). */
    public static void tap(RecyclerView list, View row) {
        pause();
        // getLeft and getTop are relative to the row's parent, so this centre is in the list's
        // coordinates when the row is a direct child of the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events are dispatched back to back; the up is stamped 50 ms after the
        // down, but no looper time passes between them.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    private static void pause() {
        // 1100 ms leaves a 100 ms margin over the one-second guard; with the last click at 10,000
        // and now at 10,400, the wait is 700 ms.
        long wait = lastClick + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Recorded after the sleep, so the next tap is spaced from the moment this one actually
        // happens.
        lastClick = System.currentTimeMillis();
    }

    /**
     * Shows the activity's window as a display does for the given time: frames of the main looper's clock, each
     * drawing the window (the map's scene and view animations advance as they are drawn).
     */
    public static void frames(Activity activity, long millis) {
        View window = activity.getWindow().getDecorView();
        // Frames are 32 ms apart: 100 ms gives four frames (t = 0, 32, 64, 96), and each idle(32)
        // runs one 50 ms looper step.
        for (long t = 0; t < millis; t += 32) {
            idle(32);
            // Drawing is skipped until the window has been laid out with a size, since
            // Bitmap.createBitmap rejects zero dimensions.
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                // Frees the frame's pixel memory at once, because only the act of drawing matters.
                bitmap.recycle();
            }
        }
    }

    /** Touches the view at a point of its own (a tap: down, then up), as a finger does. */
    public static void touch(View view, float x, float y) {
        pause();
        long now = SystemClock.uptimeMillis();
        // The point is in the view's own coordinates, since the events go to the view itself
        // rather than through its parent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // 50 ms of looper time passes between the down and the up, matching the up event's
        // timestamp.
        idle(50);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    /** The views of the class under the root, in layout order. */
    public static <V extends View> List<V> views(View root, Class<V> type) {
        // Depth-first, parent before children, with the root included when it matches.
        List<V> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        // A matching ViewGroup is added and still searched, so matches nested inside it follow it
        // in the list.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }

    /** The requests that reached the server with that method, host and path. */
    public static List<BackendServer.Received> received(String method, String host, String path) {
        List<BackendServer.Received> found = new ArrayList<>();
        for (BackendServer.Received r : BackendServer.current().requests()) {
            // Method and host must match exactly, but the path is compared ignoring case, unlike
            // the exact comparison in MainActivityStartTest.
            if (r.method.equals(method) && r.host.equals(host) && r.path.equalsIgnoreCase(path)) found.add(r);
        }
        return found;
    }
}
