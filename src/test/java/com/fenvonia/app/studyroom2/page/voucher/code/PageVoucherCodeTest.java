/*
 * Walks from the first course to the voucher page, then to the coupon-code page, and submits a
 * code the test server does not accept. It then waits for the page's error message to appear. It
 * checks three more things: the code page is still on top, a POST reached the couponcode route,
 * and the client's networking layer does not report an activated subscription.
 */
package com.fenvonia.app.studyroom2.page.voucher.code;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.received;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static com.fenvonia.app.studyroom2.LearningSession.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.voucher.PageVoucher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LearningRoutes;

/** A coupon code entered from the course page's voucher menu: the server refuses it, the page says so. */
@RunWith(RobolectricTestRunner.class)
public class PageVoucherCodeTest {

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
    public void aWrongCodeIsRefused() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        click(course.getView().findViewById(R.id.textViewVoucher));
        PageVoucher voucher = waitFor(activity, PageVoucher.class);
        click(voucher.getView().findViewById(R.id.textViewVoucherRegisterLabel));
        PageVoucherCode code = waitFor(activity, PageVoucherCode.class);

        ((EditText) code.getView().findViewById(R.id.editVoucherCode)).setText("FREE2026");
        click(code.getView().findViewById(R.id.buttonRequest));
        View error = code.getView().findViewById(R.id.textViewErrorMessage);
        // The refusal arrives after the network round trip, so the test waits for the error view
        // to become visible.
        waitUntil("the refusal shown", () -> error.getVisibility() == View.VISIBLE);
        // A refused code leaves the user on the code page; assertSame checks that it is the very
        // same page instance on top.
        assertSame(code, activity.getTopSRPage());
        // Shows the refusal came from the server, because a request actually reached the
        // couponcode route.
        assertFalse(received("POST", LearningRoutes.LEARNING, "/subscriptions/couponcode").isEmpty());
        // The client-side subscription flag stays off after the refusal.
        assertFalse(activity.mServer().mNetworking.isSubScriptionActivated());
    }
}
