/*
 * Drives QuestionListPresenter against the in-process BackendServer, which is started before and
 * stopped after each test so every test sees a fresh store. The test inserts question rows
 * straight into the store's questions table and asks the presenter for one category's list. It
 * then reads what reached the view through RecordingView, whose await waits for a named view
 * method to be called and whose find returns an already recorded call or null. A second presenter
 * built with empty headers checks the failure path.
 */
package com.fenvonia.app.fendevo.newbapul.view.question;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The question list's presenter against the replacement server: a loaded page reaches the view
 * (through the unnamed load/fetch consumers) with the questions of the asked category, newest first;
 * a refused load reaches it as a status message with the progress stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionListPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Starting the server per test means the questions table and the accounts made by Accounts
        // begin empty.
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void loadedListAndFailedLoadReachTheView() {
        LoginResult me = Accounts.register("asker");
        Accounts.signIn(context, me);
        // Insert order matters: the English row must be filtered out, and the two Math rows must
        // come back with the later insert first, which the ordering asserts below rely on.
        addQuestion(me.getId(), "Math", "first math question");
        addQuestion(me.getId(), "English", "an english question");
        addQuestion(me.getId(), "Math", "second math question");

        RecordingView<QuestionListContract.View> view = RecordingView.of(QuestionListContract.View.class);
        ArrayList<CubeEnums.FendevoCategory> math = new ArrayList<>();
        math.add(CubeEnums.FendevoCategory.Math);
        // The headers are built from the signed-in account, so signIn must run first; the empty
        // parameter map and empty grade list leave the category as the only filter.
        new QuestionListPresenter(view.view, LocalDataSource.getInstance(context)).requestQuestionList(
                FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2), new HashMap<String, Object>(), math,
                new ArrayList<CubeEnums.GradeFlag>());

        List<QuestionResult> shown = ((QuestionListResult) view.await("onUpdateQuestionList").args[0]).getQuestions();
        assertEquals(2, shown.size());
        assertEquals("second math question", shown.get(0).getText());
        assertEquals("first math question", shown.get(1).getText());
        // find rather than await: stopUpProgress must already have been recorded by the time the
        // list update arrived.
        assertNotNull(view.find("stopUpProgress"));

        // A load the server refuses (no token) shows its status and stops the progress.
        RecordingView<QuestionListContract.View> refused = RecordingView.of(QuestionListContract.View.class);
        // An empty header map carries no token, so the server answers 401, which the presenter
        // passes to showMessage as its first argument.
        new QuestionListPresenter(refused.view, LocalDataSource.getInstance(context)).requestQuestionList(
                new HashMap<String, String>(), new HashMap<String, Object>(),
                new ArrayList<CubeEnums.FendevoCategory>(), new ArrayList<CubeEnums.GradeFlag>());
        assertEquals(401, refused.await("showMessage").args[0]);
        assertNotNull(refused.find("stopUpProgress"));
        // This runs after showMessage has been awaited, so a list update sent on the failure path
        // would already have been recorded.
        assertNull(refused.find("onUpdateQuestionList"));
    }

    /**
     * Grade and locale are fixed, so the category is the only field that differs between the
     * seeded rows.
     */
    private static void addQuestion(long userId, String category, String text) {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", userId);
        q.addProperty("Category", category);
        q.addProperty("Grade", "Grade7");
        q.addProperty("Locale", "koKR");
        q.addProperty("Text", text);
        BackendServer.current().store().table("questions").insert(q);
    }
}
