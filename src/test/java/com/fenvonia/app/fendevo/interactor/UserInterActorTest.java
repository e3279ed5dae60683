/*
 * Checks that UserInterActor.getMeInfo, called with no stored token against the BackendServer
 * started before each test, reports the server's 401 only through onUserFailure. The anonymous
 * listener appends a tag for every callback to heard. Any stray or doubled callback therefore
 * shows up in the final string comparison. The server is started in @Before and stopped in @After,
 * so each test gets a fresh one.
 */
package com.fenvonia.app.fendevo.interactor;

import android.os.Looper;

import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.PublicUserProfileResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking for one's own profile without being signed in: the server's 401 reaches the
 * interactor's "user failure" path (the one that sends the user back to sign-in), not the general
 * error path.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInterActorTest {

    /**
     * The listener writes here and the polling loop reads it; the callbacks only arrive when the
     * main looper is idled from the test thread.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void unauthorizedMeGoesToUserFailure() throws InterruptedException {
        new UserInterActor().getMeInfo(RuntimeEnvironment.getApplication(), new UserInterActor.OnFinishedListener() {
            @Override public void onUserSuccess(PrivateUserProfileResult loginUser) { heard.add("success"); }
            @Override public void onUserProfileSuccess(PublicUserProfileResult user) { heard.add("profile"); }
            @Override public void onUserProfileV2Success(com.fenvonia.api.api.model.v2.PublicUserProfileResult user) { heard.add("profileV2"); }
            @Override public void onUserProfileEditSuccess(PrivateUserProfileResult loginUser) { heard.add("edit"); }
            @Override public void onError(int statusCode) { heard.add("error " + statusCode); }
            @Override public void onUserFailure(int statusCode) { heard.add("userFailure " + statusCode); }
            @Override public void onUserProfileFailure(int statusCode) { heard.add("profileFailure " + statusCode); }
            @Override public void onUserProfileV2Failure(int statusCode) { heard.add("profileV2Failure " + statusCode); }
            @Override public void onUserProfileEditFailure(int statusCode) { heard.add("editFailure " + statusCode); }
        });

        // The answer comes back on the main thread.
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            // Polls at most 200 times 25 ms, about 5 seconds, and stops as soon as any callback is
            // recorded; the sleep leaves the request time to complete.
            Thread.sleep(25);
            // Runs the tasks posted to the main looper, which is where the listener is called;
            // without this, heard would stay empty and the loop would time out.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact match: one userFailure with 401 and nothing else, such as an onError for the
        // same response.
        assertEquals("[userFailure 401]", heard.toString());
    }
}
