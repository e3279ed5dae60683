/*
 * Opens the More menu from the first course, taps FAQ, and checks the web page it opens. The
 * page's title must be the FAQ menu label. Its WebView must have loaded the learning site's FAQ
 * address routed through the test backend's base URL.
 */
package com.fenvonia.app.studyroom2.page.web;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.views;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.more.PageMore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The More menu's FAQ opens the web page at the learning site's FAQ, through the server setting. */
@RunWith(RobolectricTestRunner.class)
public class PageWebTest {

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
    public void theFaqOpensInTheWebPage() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        click(course.getView().findViewById(R.id.textViewMore));
        PageMore more = waitFor(activity, PageMore.class);
        click(more.getView().findViewById(R.id.buttonFAQ));
        PageWeb web = waitFor(activity, PageWeb.class);

        // The web page takes its navigation title from the same string resource as the menu entry.
        assertEquals(activity.getString(R.string.page_more_menu_FAQ), ((TextView) web.getView().findViewById(R.id.textViewNavTitle)).getText().toString());
        // The page's first WebView is the one that loads the address.
        WebView page = views(web.getView(), WebView.class).get(0);
        // The real host appears as a path segment under /_host/ on the backend's base URL, which
        // shows the load went through the server setting. Robolectric's shadow records the last
        // URL passed to the WebView.
        assertEquals(BackendServer.current().baseUrl() + "/_host/learning.studyapp.example/faq", shadowOf(page).getLastLoadedUrl());
    }
}
