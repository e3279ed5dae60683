/*
 * Prints a start-up trace instead of asserting: the value BackendServer.start() returns, the
 * Application class Robolectric created and the launcher screen once settled. If the launcher
 * starts another activity within 10 s, it prints that screen too. Nothing is checked, and it ends
 * without failing even if no second activity starts.
 */
package com.fenvonia.app.fendevo.start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the replacement server, then
 * the app as Android does (the Application, the manifest's launcher) and prints what the screen
 * shows once the start has settled. Not one of the tests (its name matches none of surefire's
 * patterns); it only runs when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void start() throws Exception {
        // Unlike the other tests, the server is started inside the test so its return value can be
        // printed; tearDown still stops it.
        System.out.println("replacement server: " + BackendServer.start());
        System.out.println("application: " + org.robolectric.RuntimeEnvironment.getApplication().getClass().getName());
        AppRunner app = new AppRunner();
        app.launch();
        app.idle();
        System.out.println(app.screen());
        // Without a stored sign-in the splash opens the intro.
        long end = System.currentTimeMillis() + 10000;
        // Polls in idle() rounds for up to 10 000 ms of wall time; only the first started activity
        // is followed.
        while (app.nextStarted() == null && System.currentTimeMillis() < end) {
            app.idle();
        }
        if (app.nextStarted() != null) {
            app.start(app.nextStarted());
            app.idle();
            System.out.println(app.screen());
        }
    }
}
