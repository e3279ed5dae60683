/*
 * Fills the BackendServer's store with one user's questions and replies. It then asks
 * BapullerRecordPresenter for that user's question and reply statistics and reads what the
 * presenter passes to a recording view. Rows go straight into the store tables rather than through
 * the API, so the expected counts follow only from the rows inserted here.
 */
package com.fenvonia.app.fendevo.newbapul.view.bapuller;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;

/**
 * The profile's record page reads a user's question and reply statistics: how many, in which
 * category most, and the reactions the replies got.
 */
@RunWith(RobolectricTestRunner.class)
public class BapullerRecordPresenterTest {

    private Context context;

    @Before
    public void startServer() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Builds a JSON row from name/value pairs, every value as a string; the arguments must come in
     * pairs.
     */
    private static JsonObject row(String... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) row.addProperty(fields[i], fields[i + 1]);
        return row;
    }

    @Test
    public void recordShowsQuestionAndReplyCounts() {
        // nara is only registered while mina is signed in and makes the requests, so the
        // statistics are read for another user.
        LoginResult nara = Accounts.register("nara");
        Accounts.signIn(context, Accounts.register("mina"));
        String id = String.valueOf(nara.getId());
        Store store = BackendServer.current().store();
        store.table("questions").insert(row("UserId", id, "Category", "Math", "Text", "1+1?"));
        store.table("questions").insert(row("UserId", id, "Category", "Math", "Text", "2+2?"));
        // A question by user id 99 in English; nara's reply to it is what gives the reply
        // statistics their category.
        JsonObject english = store.table("questions").insert(row("UserId", "99", "Category", "English", "Text", "be?"));
        // The reply points at the English question by the Id the store assigned on insert.
        store.table("replies").insert(row("UserId", id, "QuestionId", english.get("Id").getAsString(), "Reaction", "Thankful"));

        RecordingView<BapullerRecordContract.View> record = RecordingView.of(BapullerRecordContract.View.class);
        BapullerRecordPresenter presenter = new BapullerRecordPresenter(record.view);
        presenter.requestBapullerQuestionStat(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), nara.getId());
        // await blocks until the view method is called and returns its recorded arguments.
        BapullerQuestionResult questions = (BapullerQuestionResult) record.await("onUpdateBapullerQuestionStat").args[0];
        // Two Math questions by nara give total 2, one category and Math on top; the English
        // question belongs to another user and is not counted.
        assertEquals(2, questions.total);
        assertEquals(1, questions.categoryCount);
        assertEquals(CubeEnums.FendevoCategory.Math, questions.topCategories.get(0).getFendevoCategory());

        presenter.requestBapullerReplyStat(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), nara.getId());
        BapullerReplyResult replies = (BapullerReplyResult) record.await("onUpdateBapullerReplyStat").args[0];
        // One reply, marked Thankful, to an English question, so English is its top category.
        assertEquals(1, replies.total);
        assertEquals(1, replies.thankfulCount);
        assertEquals(CubeEnums.FendevoCategory.English, replies.topCategories.get(0).getFendevoCategory());
    }
}
