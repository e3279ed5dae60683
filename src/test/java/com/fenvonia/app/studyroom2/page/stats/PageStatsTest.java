/*
 * Seeds the backend journal with 75 one-minute study check-ins for today and checks that the stats
 * page reports them as 1 hour 15 minutes. The seeded minutes run from now into the next few
 * minutes. They are pulled back when needed so they never cross midnight. The page is reached
 * through the course page, and the test waits for the asynchronously filled week text. The
 * assertions accept today in either week line, because the week the page files today under depends
 * on the weekday.
 */
package com.fenvonia.app.studyroom2.page.stats;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static com.fenvonia.app.studyroom2.LearningSession.waitUntil;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.BackendServer;

/** The stats page's weekly study time: the minutes of the journal the server holds (native graphics for its graphs). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageStatsTest {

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
    public void theWeekShowsTheMinutesTheServerHolds() {
        // 75 minutes of check-ins today, through the next few minutes, so the test's own check-ins add none
        Calendar minute = Calendar.getInstance();
        minute.set(Calendar.SECOND, 0);
        // Minutes since midnight. For example, 23:30 gives 1410.
        int now = minute.get(Calendar.HOUR_OF_DAY) * 60 + minute.get(Calendar.MINUTE);
        // Moves the start back just far enough that all 75 minutes stay today. At 23:30: 1410 + 75
        // - 1440 = 45, so the start is 22:45 and the last check-in is 23:59. At 10:00 the value is
        // negative, so max gives 0 and the run is 10:00 to 11:14.
        minute.add(Calendar.MINUTE, -Math.max(0, Math.min(now, now + 75 - 1440)));
        // The id carries the minute down to HHmm, so each of the 75 events names a different
        // minute.
        SimpleDateFormat id = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        // The minute advances after each insert, giving 75 consecutive minutes.
        for (int i = 0; i < 75; i++, minute.add(Calendar.MINUTE, 1)) {
            JsonObject event = new JsonObject();
            event.addProperty("id", id.format(minute.getTime()) + "_PageLesson");
            event.addProperty("type", "LearningCheckinStudyEvent");
            event.addProperty("userId", session.userId);
            // Events go straight into the server's learningJournal table before the app starts, so
            // the page reads them on its first fetch.
            BackendServer.current().store().table("learningJournal", "key").insert(event);
        }

        // the stats show once the user took a course's final exam
        session.examTakenYesterday();

        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        click(course.getView().findViewById(R.id.textViewStats));
        PageStats stats = waitFor(activity, PageStats.class);

        TextView thisWeek = stats.getView().findViewById(R.id.textViewThisWeek), lastWeek = stats.getView().findViewById(R.id.textViewLastWeek);
        // The week text is filled after the page loads its data, so the test waits until it is
        // non-empty before reading either line.
        waitUntil("the week's time shown", () -> thisWeek.getText().length() > 0);
        // today is in the week line the page puts it in (this week, or on a Sunday the page's last week)
        String weeks = thisWeek.getText() + " / " + lastWeek.getText();
        // weeks reads "this / last". startsWith tests this week and endsWith tests last week, so
        // exactly one of the two lines may show the 75 minutes (1시간 15분). The weeks string is the
        // failure message, so a mismatch shows both lines.
        assertEquals(weeks, 1, (weeks.startsWith("1시간 15분") ? 1 : 0) + (weeks.endsWith("1시간 15분") ? 1 : 0));
        // The other line must be empty of study time; together with the line above, this rules out
        // both lines or neither line showing the minutes.
        assertEquals(weeks, 1, (weeks.startsWith("0시간 0분") ? 1 : 0) + (weeks.endsWith("0시간 0분") ? 1 : 0));
    }
}
