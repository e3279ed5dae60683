/*
 * Opens the dictionary from the course page, searches a keyword and checks the result list. It
 * then leaves and opens the dictionary again to check that the search was kept in its history. The
 * session is started and stopped around the test as in the other page tests.
 */
package com.fenvonia.app.studyroom2.page.dictionary;

import static com.fenvonia.app.studyroom2.LearningSession.click;
import static com.fenvonia.app.studyroom2.LearningSession.startFirstCourse;
import static com.fenvonia.app.studyroom2.LearningSession.views;
import static com.fenvonia.app.studyroom2.LearningSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.MainActivity;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.dictionary.component.SearchHistoryRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The dictionary opened from the course page: a keyword finds its lesson, and the search stays in the history. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryFragmentTest {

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
    public void aKeywordFindsItsLessonAndStaysInTheHistory() {
        MainActivity activity = session.open();
        PageCourse course = startFirstCourse(activity);
        click(course.getView().findViewById(R.id.textViewDictionary));
        PageDictionary dictionary = waitFor(activity, PageDictionary.class);

        ((EditText) dictionary.getView().findViewById(R.id.editSearch)).setText("곱셈");
        click(dictionary.getView().findViewById(R.id.imageViewSearch));
        // The result title is the resource formatted with the hit count, 1 for this keyword.
        assertEquals(activity.getString(R.string.page_dictionary_search_result_title, 1),
                ((TextView) dictionary.getView().findViewById(R.id.textViewSearchResultTitle)).getText().toString());
        List<DictionaryItemView> found = views(dictionary.getView().findViewById(R.id.recyclerSearchResult), DictionaryItemView.class);
        assertEquals(1, found.size());
        // The one hit is the lesson whose name contains the keyword.
        assertEquals("정수의 곱셈", ((TextView) found.get(0).findViewById(R.id.textViewLessonName)).getText().toString());

        // back, and the dictionary again: the search is in its history
        click(dictionary.getView().findViewById(R.id.imageViewNavBack));
        waitFor(activity, PageCourse.class);
        click(course.getView().findViewById(R.id.textViewDictionary));
        PageDictionary again = waitFor(activity, PageDictionary.class);
        // With a search kept, the reopened page shows the history title.
        assertEquals(activity.getString(R.string.page_dictionary_search_history_title),
                ((TextView) again.getView().findViewById(R.id.textViewSearchTitle)).getText().toString());
        RecyclerView history = again.getView().findViewById(R.id.recyclerSearchHistory);
        // The history holds exactly the one keyword searched, read back through the adapter's
        // getItem.
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("곱셈", ((SearchHistoryRecyclerAdapter) history.getAdapter()).getItem(0));
    }
}
