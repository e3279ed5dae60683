/*
 * Registers a fresh account through the account API and stores its login, so the dialog's request
 * is made as that user. It then shows the dialog on a bare activity and drives it with taps. The
 * first tap, with no reason chosen, only raises a toast. After a reason is checked and typed, the
 * test polls the main looper until the dialog detaches, then reads BackendServer's reports table
 * and request log. The server is started before and stopped after each test, so the reports table
 * holds only what this test sent.
 */
package com.fenvonia.app.fendevo.newbapul.view.report;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reporting a reply as the lists and details open the dialog: without a reason nothing is sent;
 * with one the report reaches the server with the reply's id, the user is told, the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogFragmentTest {

    /**
     * Robolectric's application, the same one the activity and its toasts run under.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void reportOfAReplyReachesTheServer() {
        // Registration goes to BackendServer, and blockingFirst waits for its single result, so
        // the account exists before the dialog sends anything.
        RegisterInput input = new RegisterInput();
        input.setUsername("reader@example.com");
        input.setPassword("secret-12");
        input.setConfirmPassword("secret-12");
        LoginResult login = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
        // Stores the login so that the dialog's later report call is made as this registered user.
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReportDialogFragment dialog = ReportDialogFragment.newInstance(CubeEnums.Stuff.Reply, 42);
        dialog.show(activity.getSupportFragmentManager(), "ReportDialog");
        // DialogFragment.show commits its transaction asynchronously; idling the main looper runs
        // it, so getView is no longer null below.
        ShadowLooper.idleMainLooper();

        Screens.tap(dialog.getView().findViewById(R.id.buttonReport));
        // Nothing is checked yet, so the tap yields the select-reason toast; the final count of
        // one report shows that this tap sent no request.
        assertEquals(context.getString(R.string.report_select_reason), ShadowToast.getTextOfLatestToast());

        ((RadioButton) dialog.getView().findViewById(R.id.radioReportAbuse)).setChecked(true);
        ((EditText) dialog.getView().findViewById(R.id.editTextReportReason)).setText("rude words");
        Screens.tap(dialog.getView().findViewById(R.id.buttonReport));

        // The report goes out asynchronously. The loop waits up to 10000 ms, idling the main
        // looper every 10 ms so the response callback can dismiss the dialog. If the deadline
        // passes first, the assertion after the loop fails.
        long end = System.currentTimeMillis() + 10000;
        while (dialog.isAdded() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertFalse(dialog.isAdded());
        assertEquals(context.getString(R.string.report_complete), ShadowToast.getTextOfLatestToast());

        List<JsonObject> reports = BackendServer.current().store().table("reports").all();
        // Exactly one row also proves that the earlier tap without a reason stored nothing.
        assertEquals(1, reports.size());
        assertEquals("Reply", reports.get(0).get("Stuff").getAsString());
        // getAsString reads the value whether the row holds it as a number or as a string; 42 is
        // the id passed to newInstance.
        assertEquals("42", reports.get(0).get("AnchorId").getAsString());
        assertEquals("Abuse", reports.get(0).get("ReportReason").getAsString());
        assertEquals("rude words", reports.get(0).get("Reason").getAsString());
        // The request log is matched as one string, so this only checks that a POST to the report
        // path appears somewhere in it.
        assertTrue(BackendServer.current().requests().toString().contains("POST api-v1.studyapp.example/v1/report"));
    }
}
