/*
 * Takes the first lesson's test through the UI, answering one problem right and one wrong. The
 * test then checks the score page, the storage requests the app sent, the course's wrong-answer
 * note page and the note row on the server. A second test checks that two quick taps on next move
 * the pager one page only. The helpers open the first test from the lesson grid, find pager pages
 * by their shown number, and collect the text that formula views paint by drawing them onto a
 * Canvas that records drawText.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.idle;
import static com.fenvonia.app.studyroom2.LearningSession.openFirstLesson;
import static com.fenvonia.app.studyroom2.LearningSession.received;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.tap;
import static com.fenvonia.app.studyroom2.LearningSession.views;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static com.fenvonia.app.studyroom2.LearningSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.course.lesson.LessonTestItemView;
import com.fenvonia.app.studyroom2.page.course.lesson.PageLesson;
import com.fenvonia.app.studyroom2.page.wan.PageProblem;
import com.fenvonia.app.studyroom2.page.wan.PageWrongAnswerNote;
import com.fenvonia.app.studyroom2.page.wan.WANItemView;
import com.fenvonia.app.studyroom2.view.custom.ExampleChoiceView;
import com.fenvonia.libs.soosick.view.SoosickViewAbstract;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;
import server.LearningRoutes;

/** A lesson's test answered, one problem right and one wrong: the score, and the wrong one in the wrong-answer note. */
@RunWith(RobolectricTestRunner.class)
public class PageTestTest {

    /**
     * Base storage path of the user's program data; %d takes session.userId, and each check
     * appends its own tail, such as the answer or wrongAnswerNotesV2 path.
     */
    private static final String FLAT = "/flat/users/%d/learning/programs/" + LearningSession.PROGRAM_ID;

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
    public void oneRightOneWrong_theScoreAndTheWrongOneInTheNote() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        PageLesson lesson = openFirstLesson(activity, course);
        PageTest test = openFirstTest(activity, lesson);
        ViewPager pager = test.getView().findViewById(R.id.viewPagerTest);

        // (-3) + 5: the third choice, "2", is right
        TestPageView first = page(pager, 0);
        click(views(first, ExampleChoiceView.class).get(2));
        // A right answer makes the page's own next button visible; after a wrong one it stays
        // GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.buttonNext).getVisibility());
        // the question and, once solved, its explanation are drawn as text and formulas, without HTML tags
        waitUntil("the question and explanation drawn", () -> drawn(first).contains("의 값은?") && drawn(first).contains("정답은"));
        // No raw "<p>" may reach the canvas; the HTML has to be turned into text and formulas
        // first.
        assertFalse(drawn(first), drawn(first).contains("<p>"));
        click(first.findViewById(R.id.buttonNext));
        assertEquals(1, pager.getCurrentItem());

        // (-4) + (-6): the second choice, "-2", is wrong
        TestPageView second = page(pager, 1);
        click(views(second, ExampleChoiceView.class).get(1));
        assertEquals(View.GONE, second.findViewById(R.id.buttonNext).getVisibility());
        // With the page's next button gone, the nav bar's next moves on to the score page.
        click(test.getView().findViewById(R.id.textViewNavNext));
        assertEquals(2, pager.getCurrentItem());

        TestPageLastView last = views(pager, TestPageLastView.class).get(0);
        // Score page after one right and one wrong: correct 1, wrong 1, and a score text
        // containing "10".
        assertEquals("1", ((TextView) last.findViewById(R.id.textViewCorrect)).getText().toString());
        assertEquals("1", ((TextView) last.findViewById(R.id.textViewWrong)).getText().toString());
        assertTrue(((TextView) last.findViewById(R.id.textViewScoreResult)).getText().toString().contains("10"));

        // FLAT with the user id, for example the id 7 giving "/flat/users/7/learning/programs/"
        // followed by PROGRAM_ID.
        String flat = String.format(FLAT, session.userId);
        // Only the wrong answer, p112, gets a note; the right one, p111, posts its answer exactly
        // once and no note. The note's post is polled because it comes after the score page shows.
        waitUntil("the wrong answer's note posted", () -> !received("POST", LearningRoutes.STORAGE, flat + "/wrongAnswerNotesV2/practice/p112").isEmpty());
        assertEquals(1, received("POST", LearningRoutes.STORAGE, flat + "/userData/courses/c1/lessons/l11/practice/problems/p111/answer").size());
        assertTrue(received("POST", LearningRoutes.STORAGE, flat + "/wrongAnswerNotesV2/practice/p111").isEmpty());

        // back to the course, and its wrong-answer note
        click(test.getView().findViewById(R.id.imageViewNavBack));
        waitFor(activity, PageLesson.class);
        click(lesson.getView().findViewById(R.id.imageViewNavBack));
        waitFor(activity, PageCourse.class);
        click(course.getView().findViewById(R.id.textViewWrongAnswerNote));
        PageWrongAnswerNote note = waitFor(activity, PageWrongAnswerNote.class);
        List<WANItemView> items = views(note.getView(), WANItemView.class);
        // One item: only the wrong answer is in the note, captioned with the lesson it came from.
        assertEquals(1, items.size());
        assertEquals("정수의 덧셈", ((TextView) items.get(0).findViewById(R.id.textViewCaption)).getText().toString());
        // the note's problem opens with its explanation
        tap(note.getView().findViewById(R.id.recyclerViewWANote), items.get(0));
        PageProblem problem = waitFor(activity, PageProblem.class);
        // The explanation block is visible as soon as the note's problem opens.
        assertEquals(View.VISIBLE, problem.getView().findViewById(R.id.linearLayoutExplain).getVisibility());

        // the server keeps the note with what the user chose, checked against the program
        JsonObject stored = BackendServer.current().store().table("learningWrongAnswerNotes", "key").all().get(0);
        // The note row the server kept is the wrong problem's, p112.
        assertEquals("p112", stored.get("problemId").getAsString());
    }

    @Test
    public void aDoubleTapOnNext_movesOnePage() {
        MainActivity activity = session.open();
        PageTest test = openFirstTest(activity, openFirstLesson(activity, startFirstCourse(activity)));
        ViewPager pager = test.getView().findViewById(R.id.viewPagerTest);

        TestPageView first = page(pager, 0);
        click(views(first, ExampleChoiceView.class).get(2));
        View next = first.findViewById(R.id.buttonNext);
        // Two taps on the same button with no idle between them; idle(500) then lets any queued
        // page change run, so a second move would show up as item 2.
        Screens.tap(next);
        Screens.tap(next);
        idle(500);
        assertEquals(1, pager.getCurrentItem());
    }

    /** Taps the lesson's first test and waits for its page. */
    private static PageTest openFirstTest(MainActivity activity, PageLesson lesson) {
        RecyclerView grid = lesson.getView().findViewById(R.id.recyclerViewQuestion);
        tap(grid, views(grid, LessonTestItemView.class).get(0));
        return waitFor(activity, PageTest.class);
    }

    /** The text the page's formula views paint. */
    private static String drawn(View page) {
        StringBuilder text = new StringBuilder();
        // A Canvas needs a backing bitmap, and 1x1 is enough because nothing drawn is looked at;
        // only the drawText(String, float, float, Paint) overload is overridden, and each string
        // it gets is appended.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text.append(s);
            }
        };
        // Strings are collected in the order views() lists the page's SoosickViewAbstract views.
        for (SoosickViewAbstract view : views(page, SoosickViewAbstract.class)) view.draw(canvas);
        return text.toString();
    }

    /**
     * Finds a pager page by the number it shows, not by child index, since a ViewPager's child
     * order need not follow page positions.
     */
    private static TestPageView page(ViewPager pager, int position) {
        for (TestPageView view : views(pager, TestPageView.class)) {
            // Positions are 0-based and the shown numbers 1-based: position 1 is the page showing
            // "2".
            if (((TextView) view.findViewById(R.id.textViewProblemNumber)).getText().toString().equals(String.valueOf(position + 1))) return view;
        }
        // Fails the test when no laid-out page shows that number.
        throw new AssertionError("no page " + position);
    }
}
