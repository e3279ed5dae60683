/*
 * Seeds questions for two accounts straight into the store, signs one in and launches the app
 * through AppRunner. It then taps the records tab and waits until that user's questions and stats
 * show, and checks that the other account's question is absent and that the stats endpoint was
 * requested. recordPage finds the page by its fragment type each time it is called, because the
 * page's view appears only after the tab is opened.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.record;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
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

import server.BackendServer;

/**
 * The main shell's records page: the signed-in user's questions that the server holds, under a
 * header with their count and categories.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionRecordFragmentTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void recordsTab_showsMyQuestionsAndTheirStats() throws Exception {
        LoginResult me = Accounts.register("rina");
        LoginResult other = Accounts.register("joon");
        // rina owns two questions in two categories and joon owns one; the expected count shown is
        // therefore 2.
        addQuestion(me.getId(), "Math", "my first question");
        addQuestion(other.getId(), "Math", "a question of joon");
        addQuestion(me.getId(), "English", "my second question");
        Accounts.signIn(RuntimeEnvironment.getApplication(), me);

        AppRunner app = new AppRunner();
        Activity main = app.launch();
        // The tab bar becomes visible only once the main pages are ready for the tab tap.
        app.waitFor("main pages", () -> main.findViewById(R.id.linearLayoutMainTab).getVisibility() == View.VISIBLE);
        Screens.tap(main.findViewById(R.id.tabMainRecord));
        app.waitFor("my questions and stats", () -> {
            View page = recordPage(main);
            // All of the conditions must hold together: both of rina's texts, the English category
            // and the count 2.
            return Screens.shows(page, "my first question") && Screens.shows(page, "my second question")
                    && Screens.shows(page, "English") && Screens.shows(page, "2");
        });

        assertFalse(Screens.shows(recordPage(main), "a question of joon"));
        // The stats path is built with rina's id, so the page asked the server for her stats and
        // not joon's.
        assertTrue(BackendServer.current().requests().toString().contains("/v1/bapuller/" + me.getId() + "/QuestionStat"));
    }

    private static View recordPage(Activity main) {
        // Returns the view of the first attached QuestionRecordFragment, or null when none has
        // been added yet.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionRecordFragment) return f.getView();
        }
        return null;
    }

    private static void addQuestion(long userId, String category, String text) {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", userId);
        q.addProperty("Category", category);
        // Every seeded question gets Grade7; the store assigns the Id.
        q.addProperty("Grade", "Grade7");
        q.addProperty("Text", text);
        BackendServer.current().store().table("questions").insert(q);
    }
}
