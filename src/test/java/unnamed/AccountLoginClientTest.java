/*
 * Runs the account SDK's password sign-in against a local backend server, which is started before
 * each test and stopped after it. Setup points the SDK at the server's login host, and teardown
 * re-initializes the SDK with nulls before stopping the server. The test passes in a callback,
 * waits until a failure or an error is recorded, then expects an HTTP 404 code and the main
 * looper's thread.
 */
package unnamed;

import android.os.Looper;

import com.fendevo.account.AccessToken;
import com.fendevo.account.FendevoAccountSdk;
import com.fendevo.account.FendevoHttpException;
import com.fendevo.account.callback.FendevoCallback;
import com.fenvonia.app.fendevo.testing.RecordingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;
import server.Hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The account SDK's sign-in: a refused sign-in reaches the callback on the main thread, as a success does. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginClientTest {

    @Before
    public void startServer() {
        BackendServer.start();
        FendevoAccountSdk.initialize(RuntimeEnvironment.getApplication(), "https://" + Hosts.LOGIN, false);
    }

    @After
    public void stopServer() {
        FendevoAccountSdk.initialize(null, null, false);
        BackendServer.stop();
    }

    @Test
    public void refusedSignInIsReportedOnTheMainThread() {
        // Atomic holders let the anonymous callback, which can only capture final locals, hand
        // back the thread and the code.
        final AtomicReference<Thread> failedOn = new AtomicReference<>();
        final AtomicReference<Integer> code = new AtomicReference<>();
        new AccountLoginClient().loginWithPassword("mina", "secret", new FendevoCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken result) {
            }

            @Override
            public void onFail(FendevoHttpException exception) {
                code.set(exception.getCode());
                failedOn.set(Thread.currentThread());
            }

            // Records the thread without a code, so an error also ends the wait and then fails the
            // 404 check.
            @Override
            public void onError(Throwable thr) {
                failedOn.set(Thread.currentThread());
            }
        });

        assertTrue(RecordingView.until(() -> failedOn.get() != null));
        assertEquals(Integer.valueOf(404), code.get());
        assertSame(Looper.getMainLooper().getThread(), failedOn.get());
    }
}
