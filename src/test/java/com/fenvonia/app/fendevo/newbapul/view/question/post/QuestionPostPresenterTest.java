/*
 * Calls QuestionPostPresenter.requestPostQuestion directly with a RecordingView, whose view field
 * records each call made on the QuestionPostContract.View. The test then reads those records and
 * the BackendServer store.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The question post's presenter against the replacement server, called as QuestionPostFragment
 * calls it: a question that reaches the server with no text and no photo is refused there too, and
 * the view is told the server's status.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPostPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theServerRefusesAQuestionWithoutTextAndPhoto() {
        Accounts.signIn(context, Accounts.register("asker"));
        RecordingView<QuestionPostContract.View> view = RecordingView.of(QuestionPostContract.View.class);
        // The presenter talks only to the recording proxy, so each callback can be read back by
        // method name.
        QuestionPostPresenter presenter = new QuestionPostPresenter(view.view);

        QuestionModel question = new QuestionModel();
        question.setFendevoCategory(CubeEnums.FendevoCategory.Math);
        question.setGradeFlag(CubeEnums.GradeFlag.Grade8);
        question.setChapterId(3);
        // The question has a category, grade and chapter but no text and no images, so the server
        // answers 400.
        presenter.requestPostQuestion(v2(), question);
        // await waits for showMessage to be recorded; its first argument is the server's status
        // code.
        assertEquals(400, view.await("showMessage").args[0]);
        assertNull(view.find("onUpdateQuestion"));
        // The progress bar is hidden on this failure as well, while onUpdateQuestion is never
        // called.
        assertNotNull(view.find("hideProgressBar"));
        assertEquals(0, BackendServer.current().store().table("questions").size());
    }

    private Map<String, String> v2() {
        // The v2 default headers, built from the context with the signed-in account.
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2);
    }
}
