/*
 * Robolectric tests of UserTracker posting logs to an in-process BackendServer. A successful send
 * shows up as a row in the server's tracker_logs table. A send that fails is kept in the local
 * app_view_log table until TrackingService delivers the queue. The install referrer's code
 * parameter becomes the promotion code. Each test clears the singleton by reflection and starts a
 * fresh server. Sends are awaited by polling with RecordingView.until rather than assumed to
 * finish before the call returns.
 */
package com.fendevo.usertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.fendevo.usertracker.database.TrackingDbHelper;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.service.TrackingService;
import com.fendevo.usertracker.util.log.LogType;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import server.Auth;
import server.BackendServer;
import server.ServerSetting;

@RunWith(RobolectricTestRunner.class)
public class UserTrackerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The tracker is a process-wide singleton; each test runs in a fresh application.
        Field instance = UserTracker.class.getDeclaredField("instance");
        // getDeclaredField finds the field whatever its access, and setAccessible allows writing
        // it.
        instance.setAccessible(true);
        // Nulling the static field makes the next getInstance build a tracker bound to this test's
        // application.
        instance.set(null, null);
        // The server is started before every test and stopped in tearDown, so each test sees empty
        // tables.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static TrackingInput input(String message) {
        // This is the tracker's own JsonObject class, written out in full because
        // com.google.gson.JsonObject is imported for reading server rows.
        com.fendevo.usertracker.gson.JsonObject data = new com.fendevo.usertracker.gson.JsonObject();
        data.addProperty("CourseName", "Algebra");
        TrackingInput input = new TrackingInput();
        input.setMessage(message);
        input.setTags(new String[]{"play", "video"});
        input.setJsonObject(data);
        input.setStartTime(System.currentTimeMillis());
        input.setAppScheme("fendevo");
        input.setAppUri("fendevo://freeLectures");
        return input;
    }

    private static List<JsonObject> logs() {
        return BackendServer.current().store().table("tracker_logs").all();
    }

    /**
     * Counts the rows still waiting in the local app_view_log table. A new helper each call opens
     * the same database file the tracker writes.
     */
    private long queued() {
        return DatabaseUtils.queryNumEntries(new TrackingDbHelper(app).getReadableDatabase(), "app_view_log");
    }

    @Test
    public void theLearningScreenOpeningIsTrackedOnTheServer() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("UserName", "mina");
        // The inserted row's Id is what the V1 token is issued for, and that token is handed to
        // the learning screen.
        long userId = BackendServer.current().store().table("users").insert(user).get("Id").getAsLong();
        String token = BackendServer.current().auth().issue(userId, Auth.V1).value;
        // The app opens learning from one of its screens.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.OpenLearning(from, token, true, true);
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is taken and MainActivity is built from it.
        Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();

        // Other pages track their own views as well.
        assertTrue("the log on the server", RecordingView.until(10, () -> !BackendServer.current().store().table("tracker_logs").where("Message", "강의실 입장").isEmpty()));
        JsonObject log = BackendServer.current().store().table("tracker_logs").where("Message", "강의실 입장").get(0);
        assertEquals("log/app/view", log.get("Kind").getAsString());
        assertEquals("learning://", log.get("AppUri").getAsString());
        assertEquals("Android", log.get("Platform").getAsString());
        assertEquals("1.0", log.get("AppVersion").getAsString());
        assertNotNull(log.get("StartTime"));
        // LogType picks the path and is not sent; neither is the queue's row id.
        assertNull(log.get("LogType"));
        assertNull(log.get("row_id"));
        // An empty queue shows the log went out directly and was not left waiting locally.
        assertEquals(0, queued());
    }

    @Test
    public void theInputsTagsAndDataAreSent() throws Exception {
        // APP_LOG_INPUT yields the action kind. The server gets the tag array joined by commas and
        // the Data object nested as it was built.
        UserTracker.getInstance(app).sendAction(LogType.APP_LOG_INPUT, input("FreeLecture"));

        assertTrue("the log on the server", RecordingView.until(10, () -> logs().size() == 1));
        JsonObject log = logs().get(0);
        assertEquals("log/app/action", log.get("Kind").getAsString());
        assertEquals("play,video", log.get("Tags").getAsString());
        assertEquals("Algebra", log.getAsJsonObject("Data").get("CourseName").getAsString());
    }

    @Test
    public void anActionSentWhileTheServerIsDownIsQueuedAndSentLater() throws Exception {
        // The address is captured before stopping and written to the setting, so the tracker keeps
        // sending to a port where nothing answers.
        String down = BackendServer.current().baseUrl();
        BackendServer.stop();
        System.setProperty(ServerSetting.PROPERTY, down);

        UserTracker.getInstance(app).sendAction(LogType.APP_VIEW_LOG_INPUT, input("first"));
        // The failed send leaves its log in the local queue.
        assertTrue("the log queued", RecordingView.until(10, () -> queued() == 1));

        // Back up: the next action goes behind the queued one and the service sends both.
        BackendServer.start();
        UserTracker.getInstance(app).sendAction(LogType.APP_VIEW_LOG_INPUT, input("second"));
        // Once something is queued, the second action joins the queue instead of going out alone.
        // Nothing has reached the server yet, and a TrackingService start has been requested.
        assertEquals(2, queued());
        assertTrue(logs().isEmpty());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrackingService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so everything below can be
        // checked without waiting.
        Robolectric.buildIntentService(TrackingService.class, started).create().handleIntent();

        assertEquals(2, logs().size());
        assertEquals("first", logs().get(0).get("Message").getAsString());
        assertEquals("second", logs().get(1).get("Message").getAsString());
        // A single request carries both logs in queue order, and the queue is emptied afterwards.
        assertEquals(1, BackendServer.current().requests().size());
        assertEquals(0, queued());
    }

    @Test
    public void thePromotionCodeComesFromTheInstallReferrer() {
        // The code value is URL-encoded: %20 decodes to a space, giving the expected code with a
        // space in it.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friend&code=FRIEND%2042");
        new com.fendevo.usertracker.receiver.InstallReferrerReceiver().onReceive(app, referrer);

        UserTracker tracker = UserTracker.getInstance(app);
        assertEquals("FRIEND 42", tracker.getPromotionCode());
        // One removeReferrer call clears both the stored referrer and the promotion code derived
        // from it.
        tracker.removeReferrer();
        assertNull(tracker.getReferrer());
        assertNull(tracker.getPromotionCode());
    }
}
