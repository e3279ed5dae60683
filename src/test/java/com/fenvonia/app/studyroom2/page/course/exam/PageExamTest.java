/*
 * Drives the final exam through the whole app under Robolectric against BackendServer. setUp
 * starts a LearningSession, and openExam takes the opened MainActivity from the first course's
 * card pager to the exam cover. One test answers both problems, submits them and checks the
 * report. The other seeds an exam as already taken, then opens its report and first problem.
 * Assertions read both the fragments' views and the rows BackendServer's store kept, so what the
 * screen shows and what the server marked are checked in the same run.
 */
package com.fenvonia.app.studyroom2.page.course.exam;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.tap;
import static com.fenvonia.app.studyroom2.LearningSession.views;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static com.fenvonia.app.studyroom2.LearningSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.CourseItemExamView;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.course.report.PageReport;
import com.fenvonia.app.studyroom2.page.course.report.PageReportProblems;
import com.fenvonia.app.studyroom2.view.custom.ExampleChoiceView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The course's final exam taken from its card, one answer right and one wrong, and its report (native graphics:
 * the report's capability graph walks its curve with PathMeasure).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageExamTest {

    /**
     * Made anew for every test by setUp; open() gives the MainActivity each test drives, and the
     * second test seeds its finished exam through it before calling open().
     */
    private LearningSession session;

    @Before
    public void setUp() {
        session = LearningSession.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, ending the session that setUp started.
        LearningSession.stop();
    }

    @Test
    public void theSubmittedExamShowsItsReport() {
        MainActivity activity = session.open();
        PageExam exam = openExam(activity);
        // The cover must name the first course, the same text the report header is checked against
        // after submitting.
        assertEquals("정수와 유리수", ((TextView) exam.getView().findViewById(R.id.textViewExamCourse)).getText().toString());
        // no skip link: the start button still stands at the cover's foot, under the course and date
        assertTrue(exam.getView().findViewById(R.id.buttonExamStart).getTop() >= exam.getView().findViewById(R.id.textViewExamDate).getBottom());
        // The problem pager is looked up only after this click, on the same fragment view.
        click(exam.getView().findViewById(R.id.buttonExamStart));

        ViewPager pager = exam.getView().findViewById(R.id.problemViewPager);
        // (-7) + 3 = -4, the second choice: right; then (-6) x (-2), the first choice -12: wrong
        click(views(views(pager, ExamPageView.class).get(0), ExampleChoiceView.class).get(1));
        // Choosing an answer moves the pager on by itself, with no next button tapped, so the test
        // polls for page 1 instead of asserting at once.
        waitUntil("the second problem", () -> pager.getCurrentItem() == 1);
        click(views(views(pager, ExamPageView.class).get(1), ExampleChoiceView.class).get(0));
        waitUntil("the submit page", () -> pager.getCurrentItem() == 2);
        // Page index 2 is the ExamPageLastView; its confirm button submits both answers and leads
        // to the report.
        click(views(pager, ExamPageLastView.class).get(0).findViewById(R.id.buttonConfirm));

        PageReport report = waitFor(activity, PageReport.class);
        assertEquals("정수와 유리수", ((TextView) report.getView().findViewById(R.id.textViewCourseName)).getText().toString());
        String result = ((TextView) report.getView().findViewById(R.id.textViewReport)).getText().toString();
        // Both texts are built from the app's own string resources: the problem header formatted
        // with 1, the single right answer, and the fail header for 1 right out of 2.
        assertTrue(result, result.contains(activity.getString(R.string.page_report_header_result_problem, 1)));
        assertTrue(result, result.contains(activity.getString(R.string.page_report_header_result_fail)));

        // the second mark opens that problem with its explanation
        RecyclerView marks = report.getView().findViewById(R.id.recyclerViewCourseExamMark);
        // One mark per exam problem, and the exam has two.
        assertEquals(2, marks.getAdapter().getItemCount());
        // Index 1 is the second mark, so the problem page it opens must carry "2" in its title.
        tap(marks, marks.getChildAt(1));
        PageReportProblems problems = waitFor(activity, PageReportProblems.class);
        assertTrue(((TextView) problems.getView().findViewById(R.id.textViewNavTitle)).getText().toString().contains("2"));

        // the server marked the answers by the program: one right, and a note of the wrong one
        waitUntil("the exam's answers kept", () -> !BackendServer.current().store().table("learningUserData", "key")
                .where("type", "UserLearningExamAnswers").isEmpty());
        JsonObject answers = BackendServer.current().store().table("learningUserData", "key").where("type", "UserLearningExamAnswers").get(0);
        // correctCount 1 is the first problem answered right; the single note is the second
        // problem, p1e2, marked with problemType ExamAnswer.
        assertEquals(1, answers.get("correctCount").getAsInt());
        JsonObject note = BackendServer.current().store().table("learningWrongAnswerNotes", "key").all().get(0);
        assertEquals("p1e2", note.get("problemId").getAsString());
        assertEquals("ExamAnswer", note.get("problemType").getAsString());
    }

    @Test
    public void theFirstMarkOpensItsProblemWithItsNumber() {
        // Seeds a finished exam before the app opens, so the cover has a report button to tap.
        session.examTakenYesterday();

        MainActivity activity = session.open();
        PageExam exam = openExam(activity);
        click(exam.getView().findViewById(R.id.buttonExamReport));
        PageReport report = waitFor(activity, PageReport.class);

        // the first mark opens the first problem, its number in the title, and only "next" to go to
        RecyclerView marks = report.getView().findViewById(R.id.recyclerViewCourseExamMark);
        tap(marks, marks.getChildAt(0));
        PageReportProblems problems = waitFor(activity, PageReportProblems.class);
        // The expected title is the exam nav title, a space, then the problem label formatted with
        // 1 and 2: problem 1 of 2.
        assertEquals(activity.getString(R.string.page_exam_nav_title) + " " + activity.getString(R.string.label_problem_number, 1, 2),
                ((TextView) problems.getView().findViewById(R.id.textViewNavTitle)).getText().toString());
        // On the first of two problems only next is enabled; previous stays disabled.
        assertFalse(problems.getView().findViewById(R.id.textViewNavPrevious).isEnabled());
        assertTrue(problems.getView().findViewById(R.id.textViewNavNext).isEnabled());
    }

    /** Starts the first course, swipes to its last card, the exam's, and opens the exam's cover. */
    private static PageExam openExam(MainActivity activity) {
        // Starts the first course and returns its PageCourse, whose card pager holds the exam card
        // last.
        PageCourse course = startFirstCourse(activity);
        ViewPager cards = course.getView().findViewById(R.id.viewPager);
        // Jumps without smooth scrolling to the last card, count - 1; idle(1000) then gives the
        // pager time to lay out that card before views() looks for CourseItemExamView.
        cards.setCurrentItem(cards.getAdapter().getCount() - 1, false);
        LearningSession.idle(1000);
        // The click goes to the card's relativeLayoutContainer, the view inside CourseItemExamView
        // that opens the exam.
        click(views(cards, CourseItemExamView.class).get(0).findViewById(R.id.relativeLayoutContainer));
        return waitFor(activity, PageExam.class);
    }
}
