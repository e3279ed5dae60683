/*
 * Opens the first course's first lesson through LearningSession's helpers and checks the two ways
 * off the lesson page. A tap on an item of its problem grid opens PageTest at that problem. The
 * back icon returns to the very PageCourse instance that opened the lesson. Each test runs in its
 * own session, started in setUp and stopped in tearDown.
 */
package com.fenvonia.app.studyroom2.page.course.lesson;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.openFirstLesson;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.tap;
import static com.fenvonia.app.studyroom2.LearningSession.views;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.course.lesson.test.PageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lesson opened from its card on the course page: a problem of its grid opened as a test; its back icon. */
@RunWith(RobolectricTestRunner.class)
public class PageLessonTest {

    private LearningSession session;

    @Before
    public void setUp() {
        // A new session for each test, so the two tests share no state.
        session = LearningSession.start();
    }

    @After
    public void tearDown() {
        LearningSession.stop();
    }

    @Test
    public void theLessonCardOpensTheLessonWhoseGridOpensTheTestAtTheProblem() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);

        PageLesson lesson = openFirstLesson(activity, course);
        // The caption is the first lesson's title, showing that openFirstLesson opened the right
        // lesson.
        assertEquals("정수의 덧셈", ((TextView) lesson.getView().findViewById(R.id.textViewLessonCaption)).getText().toString());

        RecyclerView grid = lesson.getView().findViewById(R.id.recyclerViewQuestion);
        // Both the adapter count and the laid-out LessonTestItemViews are 2, so the second item
        // exists as a view and can be tapped.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, views(grid, LessonTestItemView.class).size());
        tap(grid, views(grid, LessonTestItemView.class).get(1));
        PageTest test = waitFor(activity, PageTest.class);
        // The item tapped is index 1, so the test page's title must show problem number 2.
        assertTrue(((TextView) test.getView().findViewById(R.id.textViewNavTitle)).getText().toString().contains("2"));
    }

    @Test
    public void theBackIconLeavesTheLessonForTheCourse() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        PageLesson lesson = openFirstLesson(activity, course);

        // The back icon gets a Screens.tap touch rather than the session's click helper.
        Screens.tap(lesson.getView().findViewById(R.id.imageViewNavBack));
        // assertSame: the page shown after going back is the same PageCourse object, not a new
        // one; the lesson fragment is detached and the course view is visible again.
        assertSame(course, waitFor(activity, PageCourse.class));
        assertFalse(lesson.isAdded());
        assertTrue(course.getView().isShown());
    }
}
