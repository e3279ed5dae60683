package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        signIn("asker@example.com");
        RecordingView view = new RecordingView();
        QuestionPostPresenter presenter = new QuestionPostPresenter(view);

        QuestionModel question = new QuestionModel();
        question.setFendevoCategory(CubeEnums.FendevoCategory.Math);
        question.setGradeFlag(CubeEnums.GradeFlag.Grade8);
        question.setChapterId(3);
        presenter.requestPostQuestion(v2(), question);
        await(() -> view.status != 0);

        assertEquals(400, view.status);
        assertNull(view.question);
        assertTrue(view.progressHidden);
        assertEquals(0, BackendServer.current().store().table("questions").size());
    }

    private Map<String, String> v2() {
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2);
    }

    /** Registers a user and stores its tokens as the app does; returns its id. */
    private long signIn(String email) {
        RegisterInput input = new RegisterInput();
        input.setUsername(email);
        input.setPassword("secret-12");
        input.setConfirmPassword("secret-12");
        input.setNickname(email.split("@")[0]);
        LoginResult login = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);
        FendevoCubeApi2.getInstance().SetAuthentication(context, ApiServiceGenerator
                .createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getV2Token(new HashMap<String, String>(), new TokenInput(login.getAccessToken())).blockingFirst());
        return login.getId();
    }

    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static class RecordingView implements QuestionPostContract.View {
        QuestionResult question;
        List<ImageResult> autoAnswerImages;
        int status;
        boolean progressHidden;

        @Override
        public void setPresenter(QuestionPostContract.Presenter presenter) {
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void showMessage(int statusCode) {
            status = statusCode;
        }

        @Override
        public void showMessage(String message) {
        }

        @Override
        public void showProgressBar() {
            progressHidden = false;
        }

        @Override
        public void hideProgressBar() {
            progressHidden = true;
        }

        @Override
        public void onPostQuestion() {
        }

        @Override
        public void onUpdateQuestion(QuestionResult question) {
            this.question = question;
        }

        @Override
        public void onStartAutoAnswer(List<ImageResult> images) {
            autoAnswerImages = images;
        }
    }
}
