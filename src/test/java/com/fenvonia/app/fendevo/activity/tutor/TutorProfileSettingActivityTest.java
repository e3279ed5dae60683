/*
 * Exercises TutorProfileSettingActivity_ for a newly created tutor when Robolectric offers no
 * Google Play billing service. setUp waits until the screen has asked the server for the
 * membership. The test then expects a dialog saying billing could not be set up. After that, a tap
 * on pay should raise a purchase error dialog, leaving the screen unpaid and sending no purchase
 * to the server.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.tutor.TutorTestSupport;
import com.fenvonia.app.fendevo.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

import static com.fenvonia.app.fendevo.tutor.TutorTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tutor settings (TutorProfileSettingActivity_, opened with "tutor_id" as the application opens it): the
 * membership is bought through Google Play billing, which is not available here, so tapping pay ends with the
 * membership still unpaid and no purchase sent to the server's check.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorProfileSettingActivityTest {

    private TutorProfileSettingActivity_ activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        String tutorId = TutorTestSupport.tutor(context, "kim", CubeEnums.FendevoCategory.Math, "서울특별시", "강남구");
        Intent intent = new Intent(context, TutorProfileSettingActivity_.class).putExtra("tutor_id", tutorId);
        activity = Robolectric.buildActivity(TutorProfileSettingActivity_.class, intent).setup().get();
        // Waiting for the membership request ensures the screen has loaded the tutor's status
        // before the billing dialogs are checked.
        waitUntil(() -> BackendServer.current().requests().stream().anyMatch(r -> r.path.endsWith("/membership")));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void membershipPurchaseEndsUnpaid() throws Exception {
        // Billing cannot be set up: the screen says so.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog setup = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(setup);
        assertTrue(String.valueOf(shadowOf(setup).getMessage()).contains("Problem setting up in-app billing"));
        // Dismissing the dialog and resetting the shadow clears the latest dialog, so the next
        // wait only ends on a dialog raised by the pay tap.
        setup.dismiss();
        ShadowAlertDialog.reset();

        View pay = activity.findViewById(R.id.memberShipPayButton);
        Screens.tap(pay);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        String message = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The message is also passed as the assertion's text, so a failure shows which dialog
        // appeared.
        assertTrue(message, message.startsWith("Error: Error purchasing"));
        // The payload was asked for, but no purchase ever reached the server's check.
        assertTrue(BackendServer.current().requests().stream().anyMatch(r -> r.path.equals("/v2/inapp/google/payload")));
        assertTrue(BackendServer.current().requests().stream().noneMatch(r -> r.path.equals("/v2/inapp/google/purchase/product")));
        // Still unpaid: no membership period shown, the purchase panel open again.
        assertEquals("", ((TextView) activity.findViewById(R.id.memberShipPayPeriod)).getText().toString());
        // The processing view being hidden, together with the empty period, shows that the screen
        // went back to its unpaid state.
        assertEquals(View.GONE, activity.findViewById(R.id.paymentProcessingView).getVisibility());
    }
}
