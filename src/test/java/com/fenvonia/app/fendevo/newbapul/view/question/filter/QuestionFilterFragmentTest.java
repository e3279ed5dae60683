/*
 * Runs the main shell through AppRunner, opens its question tab and checks
 * QuestionFilterFragment's list by reading the rows in its SimpleQuestionRecyclerAdapter.
 * Questions are seeded straight into the server store with a solved flag. The filter dialog, found
 * by its tag in the page's child fragment manager, is driven by scrolling to and tapping its
 * controls and then its done button. Checks combine the adapter's rows, the text shown on screen
 * and the server's request log, which shows the query the page sent, and each test starts a fresh
 * BackendServer.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.SimpleQuestionRecyclerAdapter;
import com.fenvonia.app.fendevo.page.question.QuestionSearchActivity_;
import com.fenvonia.app.fendevo.start.AppRunner;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/**
 * The main shell's question page: it lists the questions the server holds; the filter dialog's
 * "answered only" narrows the list (and the request) to solved questions, "new questioners" to
 * each asker's first question; a row shows its question's chapter, whose tap opens the chapter's
 * questions.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFilterFragmentTest {

    private final AppRunner app = new AppRunner();

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Returns the stored row so that a caller can add fields such as ChapterId after the insert.
     */
    private static JsonObject addQuestion(long userId, String text, boolean solved) {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", userId);
        q.addProperty("Category", "Math");
        q.addProperty("Grade", "Grade7");
        q.addProperty("Text", text);
        q.addProperty("IsSolved", solved);
        return BackendServer.current().store().table("questions").insert(q);
    }

    /** The texts of the rows the page's list holds, top first. */
    private static List<String> listed(QuestionFilterFragment page) throws Exception {
        SimpleQuestionRecyclerAdapter adapter = (SimpleQuestionRecyclerAdapter)
                ((RecyclerView) page.getView().findViewById(R.id.mRecyclerView)).getAdapter();
        List<String> texts = new ArrayList<>();
        // This reads the adapter, not the laid-out views, so rows off screen count too; a null
        // adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) texts.add(adapter.getData(i).getText());
        return texts;
    }

    @Test
    public void listsTheQuestions_answeredOnlyShowsTheSolvedOnes_aDeletedOneLeaves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginResult login = Accounts.register("mina");
        Accounts.signIn(context, login);
        addQuestion(login.getId(), "Who can solve problem 7?", false);
        addQuestion(login.getId(), "Why is the sky blue?", true);

        FragmentActivity main = (FragmentActivity) app.launch();
        QuestionFilterFragment shown = openQuestionPage(main);
        // The solved question was inserted second, and it is expected at the top.
        app.waitFor("questions", () -> listed(shown).equals(Arrays.asList("Why is the sky blue?", "Who can solve problem 7?")));

        DialogFragment dialog = openFilter(shown);
        tapInFilter(dialog.getView().findViewById(R.id.radioButtonViewModeSolved));
        Screens.tap(dialog.getView().findViewById(R.id.buttonToolbarDone));

        // After choosing answered-only, the unsolved question must drop out.
        app.waitFor("solved only", () -> listed(shown).equals(Collections.singletonList("Why is the sky blue?")));
        // The bar above the list names the filter (the user's locale is not koKR).
        assertTrue(Screens.showsContaining(shown.getView(), main.getString(R.string.questionFilter_radiobutton_answeredQuestionsOnly)));
        String requests = BackendServer.current().requests().toString();
        // The query parameter in the request log shows that the filter went into the request sent
        // to the server.
        assertTrue(requests, requests.contains("solveState=Solved"));
        // Pressing done dismisses the dialog.
        assertFalse(dialog.isAdded());

        // All questions again, of new questioners only: mina's first question.
        DialogFragment again = openFilter(shown);
        // Going back to all first is needed because the expected remaining question is unsolved,
        // so the solved filter from before must be cleared.
        tapInFilter(again.getView().findViewById(R.id.radioButtonViewModeAll));
        tapInFilter(again.getView().findViewById(R.id.textViewMode2NewQuestioner));
        Screens.tap(again.getView().findViewById(R.id.buttonToolbarDone));
        // Both questions are mina's, so only her first, the unsolved one, remains.
        app.waitFor("first questions only", () -> listed(shown).equals(Collections.singletonList("Who can solve problem 7?")));

        // The question deleted on its detail screen leaves the list.
        RecyclerView list = shown.getView().findViewById(R.id.mRecyclerView);
        app.waitFor("row laid out", () -> list.getChildCount() == 1);
        Screens.tap(list.getChildAt(0).findViewById(R.id.questionContainer));
        // The detail screen is started for a result, and the test answers RESULT_OK with
        // has_question_deleted set to true on a copy of the started intent, without ever opening
        // that screen.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, new Intent(opened.intent).putExtra("has_question_deleted", true));
        // On that result the page drops the row, so the list ends up empty.
        app.waitFor("deleted question gone", () -> listed(shown).isEmpty());
    }

    @Test
    public void aRowShowsItsChapter_whoseTapOpensTheChaptersQuestions() throws Exception {
        LoginResult login = Accounts.register("mina");
        Accounts.signIn(RuntimeEnvironment.getApplication(), login);
        addQuestion(login.getId(), "What is a cell?", false);
        // This newer question alone gets ChapterId 12, and it is expected first in the list.
        addQuestion(login.getId(), "x + x = ?", false).addProperty("ChapterId", 12);

        FragmentActivity main = (FragmentActivity) app.launch();
        QuestionFilterFragment page = openQuestionPage(main);
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
        // The adapter's contents alone are not enough: a laid-out child is needed to reach the
        // row's chapter view.
        app.waitFor("rows", () -> listed(page).equals(Arrays.asList("x + x = ?", "What is a cell?")) && list.getChildCount() > 0);
        View chapter = list.getChildAt(0).findViewById(R.id.questionChapter);
        assertTrue(Screens.showsContaining(chapter, "Expressions"));
        Screens.tap(chapter);

        Activity search = app.follow(QuestionSearchActivity_.class);
        assertTrue(Screens.shows(search.findViewById(R.id.textViewToolbarTitle), "Expressions"));
        RecyclerView rows = (RecyclerView) ((FragmentActivity) search).getSupportFragmentManager()
                .findFragmentById(R.id.relativeLayoutContainer).getView().findViewById(R.id.mRecyclerView);
        app.waitFor("the chapter's one question", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // chapterId=12 in the request log shows the chapter's list was asked for by that id.
        assertTrue(BackendServer.current().requests().toString().contains("chapterId=12"));
    }

    /** The question page, opened by its tab of the main pages. */
    private QuestionFilterFragment openQuestionPage(FragmentActivity main) throws Exception {
        // The tab must be shown before it can be tapped.
        app.waitFor("main pages", () -> main.findViewById(R.id.tabMainQuestion).isShown());
        Screens.tap(main.findViewById(R.id.tabMainQuestion));
        // The page is found by type among the activity's fragments; if none matches, the test
        // fails with an assertion error.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFilterFragment) return (QuestionFilterFragment) f;
        }
        throw new AssertionError("no question page");
    }

    /** Scrolls the filter dialog to the view, as a user would, and taps it. */
    private void tapInFilter(View view) throws Exception {
        // Scrolling and then idling lets layout settle before the tap lands on the view.
        Screens.scrollTo(view);
        app.idle();
        Screens.tap(view);
    }

    /** Opens the filter dialog from the bar above the list, once its categories are in. */
    private DialogFragment openFilter(QuestionFilterFragment page) throws Exception {
        Screens.tap(page.getView().findViewById(R.id.relativeLayoutQuestionFilter));
        // The wait lasts until the category grid has an adapter, because the dialog is driven only
        // after its categories are in.
        app.waitFor("filter dialog with its categories", () -> {
            Fragment d = page.getChildFragmentManager().findFragmentByTag("QuestionFilterDialogFragment");
            return d != null && d.getView() != null
                    && ((GridView) d.getView().findViewById(R.id.gridViewCategoryItem)).getAdapter() != null;
        });
        return (DialogFragment) page.getChildFragmentManager().findFragmentByTag("QuestionFilterDialogFragment");
    }
}
