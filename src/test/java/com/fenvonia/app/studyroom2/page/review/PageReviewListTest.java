/*
 * Drives the app from the course page's first review card to the review list and checks the list
 * against the review data the module holds. A fresh LearningSession is started before each test
 * and stopped after it, so every run begins from the same backend state. The test clicks through
 * the real pages and waits for each page to appear. It then compares the recycler's item count and
 * the first review row's text with ReviewModel.getList.
 */
package com.fenvonia.app.studyroom2.page.review;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.views;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.modelcommon.ReviewModel;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.CourseItemReviewView;
import com.fenvonia.app.studyroom2.page.course.PageCourse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The course page's review card opens the review list: the reviews the module ships, under their header. */
@RunWith(RobolectricTestRunner.class)
public class PageReviewListTest {

    /**
     * Set anew in setUp for each test. The test reads it only to open the main activity.
     */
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
    public void theReviewCardOpensTheListOfReviews() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        ViewPager cards = course.getView().findViewById(R.id.viewPager);
        // The review card is taken from the cards the pager has already built; index 0 is the
        // first review card found among them.
        CourseItemReviewView card = views(cards, CourseItemReviewView.class).get(0);
        click(card.findViewById(R.id.buttonReviewMore));
        PageReviewList list = waitFor(activity, PageReviewList.class);

        // The expected reviews come from the same ReviewModel list the page reads, so the test
        // follows whatever data the module ships.
        List<ReviewModel> reviews = ReviewModel.getList(activity);
        RecyclerView recycler = list.getView().findViewById(R.id.recyclerViewReview);
        // The adapter holds one row more than there are reviews, for the header. For example, 5
        // reviews give 6 items.
        assertEquals(reviews.size() + 1, recycler.getAdapter().getItemCount());
        // Only ReviewItemView rows are collected, so index 0 is the first review row and not the
        // header. Its text must equal the first model's content.
        ReviewItemView first = views(recycler, ReviewItemView.class).get(0);
        assertEquals(reviews.get(0).mContent, ((TextView) first.findViewById(R.id.textViewReview)).getText().toString());
    }
}
