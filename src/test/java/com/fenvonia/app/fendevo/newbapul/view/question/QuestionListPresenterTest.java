package com.fenvonia.app.fendevo.newbapul.view.question;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void loadedListAndFailedLoadReachTheView() {
        long me = signIn("asker@example.com");
        addQuestion(me, "Math", "first math question");
        addQuestion(me, "English", "an english question");
        addQuestion(me, "Math", "second math question");

        RecordingView view = new RecordingView();
        new QuestionListPresenter(view, LocalDataSource.getInstance(context));
        ArrayList<CubeEnums.FendevoCategory> math = new ArrayList<>();
        math.add(CubeEnums.FendevoCategory.Math);
        view.presenter.requestQuestionList(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2),
                new HashMap<String, Object>(), math, new ArrayList<CubeEnums.GradeFlag>());
        await(() -> view.list != null);

        List<QuestionResult> shown = view.list.getQuestions();
        assertEquals(2, shown.size());
        assertEquals("second math question", shown.get(0).getText());
        assertEquals("first math question", shown.get(1).getText());
        assertTrue(view.upProgressStopped);

        // A load the server refuses (no token) shows its status and stops the progress.
        RecordingView refused = new RecordingView();
        new QuestionListPresenter(refused, LocalDataSource.getInstance(context));
        refused.presenter.requestQuestionList(new HashMap<String, String>(), new HashMap<String, Object>(),
                new ArrayList<CubeEnums.FendevoCategory>(), new ArrayList<CubeEnums.GradeFlag>());
        await(() -> refused.status != 0);
        assertEquals(401, refused.status);
        assertTrue(refused.upProgressStopped);
        assertEquals(null, refused.list);
    }

    /** Registers a user and stores its v1 and v2 tokens as the app does; returns its id. */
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

    private static void addQuestion(long userId, String category, String text) {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", userId);
        q.addProperty("Category", category);
        q.addProperty("Grade", "Grade7");
        q.addProperty("Locale", "koKR");
        q.addProperty("Text", text);
        BackendServer.current().store().table("questions").insert(q);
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

    private static class RecordingView implements QuestionListContract.View {
        QuestionListContract.Presenter presenter;
        QuestionListResult list;
        int status;
        boolean upProgressStopped;

        @Override
        public void setPresenter(QuestionListContract.Presenter presenter) {
            this.presenter = presenter;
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
        public void showMessage(@Nullable String message) {
        }

        @Override
        public void showUpProgress() {
        }

        @Override
        public void stopUpProgress() {
            upProgressStopped = true;
        }

        @Override
        public void showDownProgress() {
        }

        @Override
        public void stopDownProgress() {
        }

        @Override
        public void stopSwipeRefresh() {
        }

        @Override
        public void setLockNextQuestionListLoading(boolean lock) {
        }

        @Override
        public void onUpdateQuestionList(@NonNull QuestionListResult output) {
            list = output;
        }

        @Override
        public void onAddQuestionList(@NonNull QuestionListResult output) {
        }

        @Override
        public void onUpdateQuestion(@NonNull QuestionResult output) {
        }

        @Override
        public void onDeleteQuestion(int questionID) {
        }

        @Override
        public void onAddQuestionScrap(int questionID) {
        }

        @Override
        public void onDeleteQuestionScrap(int questionID) {
        }

        @Override
        public void onAddQuestionCuriosity(int questionID) {
        }

        @Override
        public void onDeleteQuestionCuriosity(int questionID) {
        }

        @Override
        public void onUpdateBapullerQuestionStat(@NonNull BapullerQuestionResult output) {
        }
    }
}
