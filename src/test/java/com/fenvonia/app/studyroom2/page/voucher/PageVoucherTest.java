/*
 * Seeds the backend with a paid monthly order, an active subscription that points to it, and a
 * current-course record. The app then opens straight onto the course page. From there the test
 * goes to the voucher page, checks the product line, and confirms the cancel dialog. It then waits
 * for the page to show the terminated wording. Finally it checks that the cancel link is gone and
 * that the server's subscription row has its billing plan marked terminated.
 */
package com.fenvonia.app.studyroom2.page.voucher;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static com.fenvonia.app.studyroom2.LearningSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The voucher page of a running monthly subscription: its cancel ends the auto-billing, and the page says so. */
@RunWith(RobolectricTestRunner.class)
public class PageVoucherTest {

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
    public void theCancelEndsTheAutoBilling() {
        // The order carries a succeeded payment and the title the voucher page shows. Its id
        // "order-1" is what the subscription's orderId refers to below.
        JsonObject order = new JsonObject();
        order.addProperty("id", "order-1");
        order.addProperty("userId", session.userId);
        order.addProperty("title", "월 이용권");
        JsonObject payment = new JsonObject();
        payment.addProperty("state", "Succeeded");
        order.add("payment", payment);
        BackendServer.current().store().table("learningOrders", "id").insert(order);
        // The subscription is active, expires far in the future and is not yet terminated, so the
        // page offers a cancel. The table is keyed by userId, which is how the final assertion
        // reads the same row back.
        JsonObject subscription = new JsonObject();
        subscription.addProperty("userId", session.userId);
        subscription.addProperty("isActivated", true);
        subscription.addProperty("expiryTime", "2099-01-01T00:00:00+0000");
        subscription.addProperty("orderId", "order-1");
        subscription.addProperty("productId", "product-month");
        subscription.addProperty("billingPlanId", "plan-month");
        subscription.addProperty("isBillingPlanTerminated", false);
        BackendServer.current().store().table("learningSubscriptions", "userId").insert(subscription);
        // The current-course record is keyed as userId/programId/currentCourse. It makes the app
        // open on PageCourse directly, which is why the test waits for that page instead of
        // starting the first course.
        JsonObject current = new JsonObject();
        current.addProperty("key", session.userId + "/" + LearningSession.PROGRAM_ID + "/currentCourse");
        current.addProperty("userId", session.userId);
        current.addProperty("type", "UserLearningCurrentCourse");
        current.addProperty("programId", LearningSession.PROGRAM_ID);
        current.addProperty("currentCourseId", "c1");
        current.addProperty("$timestamp", "2026-12-13T00:00:00.0000000+00:00");
        BackendServer.current().store().table("learningUserData", "key").insert(current);

        MainActivity activity = session.open();
        PageCourse course = waitFor(activity, PageCourse.class);
        click(course.getView().findViewById(R.id.textViewVoucher));
        PageVoucher voucher = waitFor(activity, PageVoucher.class);
        TextView state = voucher.getView().findViewById(R.id.textViewVoucher);
        // Before the cancel, the state line is the plain product string formatted with the order's
        // title.
        assertEquals(activity.getString(R.string.page_voucher_voucher_product, "월 이용권"), state.getText().toString());

        click(voucher.getView().findViewById(R.id.textViewVoucherCancel));
        // The confirm dialog is found by scanning the activity's fragments; if several match, the
        // last one wins. If no dialog is shown, dialog stays null and the click below fails the
        // test with a NullPointerException.
        PageDialogPaymentCancel dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PageDialogPaymentCancel) dialog = (PageDialogPaymentCancel) fragment;
        }
        click(dialog.getView().findViewById(R.id.textViewConfirm));
        // The cancel request completes asynchronously, so the test polls until the same TextView
        // shows the terminated product string.
        waitUntil("the terminated state shown", () -> state.getText().toString()
                .equals(activity.getString(R.string.page_voucher_voucher_product_terminate, "월 이용권")));
        // Once terminated, the page hides the cancel link so it cannot be sent twice.
        assertEquals(View.GONE, voucher.getView().findViewById(R.id.textViewVoucherCancel).getVisibility());
        // Reads the row back by userId to confirm the server itself recorded the termination, not
        // just the page.
        assertTrue(BackendServer.current().store().table("learningSubscriptions", "userId").get(session.userId)
                .get("isBillingPlanTerminated").getAsBoolean());
    }
}
