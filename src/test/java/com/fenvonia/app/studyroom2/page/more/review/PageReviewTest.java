/*
 * Writes a review from the More menu: the register button first with an empty text, which must be
 * refused, then with a text that is confirmed in an alert. The test checks the toast, the POST to
 * the reviews path and the stored row. It then clears SuperModel and opens the app again, so
 * hasReview has to read the review back from the server.
 */
package com.fenvonia.app.studyroom2.page.more.review;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.received;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static com.fenvonia.app.studyroom2.LearningSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.PageDialogAlert;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.more.PageMore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

/** A review written from the More menu: an empty text is refused; a text is posted and is in the user's reviews. */
@RunWith(RobolectricTestRunner.class)
public class PageReviewTest {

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
    public void anEmptyTextIsRefused_aTextIsPostedAndListed() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        click(course.getView().findViewById(R.id.textViewMore));
        PageMore more = waitFor(activity, PageMore.class);
        click(more.getView().findViewById(R.id.buttonReview));
        PageReview review = waitFor(activity, PageReview.class);

        // An empty text gives the input-empty toast and leaves the review page on top.
        click(review.getView().findViewById(R.id.buttonReviewRegister));
        assertEquals(activity.getString(R.string.toast_review_inputEmpty), ShadowToast.getTextOfLatestToast());
        assertSame(review, activity.getTopSRPage());

        ((EditText) review.getView().findViewById(R.id.editTextReview)).setText("설명이 쉬워요");
        click(review.getView().findViewById(R.id.buttonReviewRegister));
        // With text, registering first asks for confirmation in a PageDialogAlert; yes posts the
        // review.
        click(alert(activity).getView().findViewById(R.id.textViewYes));
        // The review page closes once the post is done, leaving More on top, so that is polled.
        waitUntil("the review posted", () -> activity.getTopSRPage() == more);
        assertEquals(activity.getString(R.string.toast_review_register_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(1, received("POST", "reviews.studyapp.example", "/reviews").size());
        JsonObject stored = BackendServer.current().store().table("learningReviews", "key").all().get(0);
        assertEquals("설명이 쉬워요", stored.get("Content").getAsString());
        // The test sets no rating, so the 5 stored is what the page sends when none is chosen.
        assertEquals(5, stored.get("Rating").getAsInt());

        // the next run of the app (its learning model made anew) reads the user's reviews and finds it
        SuperModel.Clear();
        MainActivity again = session.open();
        // Stays null until hasReview calls back, which is what the poll waits for.
        AtomicReference<Boolean> hasReview = new AtomicReference<>();
        again.mServer().mReview.hasReview(hasReview::set);
        waitUntil("the reviews read", () -> hasReview.get() != null);
        assertTrue(hasReview.get());
    }

    private static PageDialogAlert alert(MainActivity activity) {
        // Returns the first PageDialogAlert among the activity's fragments and fails the test when
        // there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PageDialogAlert) return (PageDialogAlert) fragment;
        }
        throw new AssertionError("no alert");
    }
}
