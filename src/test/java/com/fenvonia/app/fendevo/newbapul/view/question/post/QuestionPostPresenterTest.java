package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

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
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The question post's presenter against the replacement server, called as QuestionPostFragment
 * calls it: a question with a photo, a category, a grade, a chapter and text is uploaded and posted
 * and comes back as the server stored it; a question with no text and no photo is refused.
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
    public void aQuestionWithPhotoCategoryGradeAndTextIsPosted() throws Exception {
        long asker = signIn("asker@example.com");
        RecordingView view = new RecordingView();
        QuestionPostPresenter presenter = new QuestionPostPresenter(view);

        QuestionModel question = new QuestionModel();
        question.setFendevoCategory(CubeEnums.FendevoCategory.Math);
        question.setGradeFlag(CubeEnums.GradeFlag.Grade8);
        question.setChapterId(3);
        question.setText("how do I solve this?");
        presenter.requestPostQuestion(v1(), v2(), question, photo());
        await(() -> view.question != null);

        assertEquals("how do I solve this?", view.question.getText());
        assertEquals(CubeEnums.FendevoCategory.Math, view.question.getCategory());
        assertEquals(CubeEnums.GradeFlag.Grade8, view.question.getGradeFlag());
        assertTrue(view.question.hasImage());
        assertTrue(view.progressHidden);
        JsonObject stored = BackendServer.current().store().table("questions").get(view.question.getId());
        assertEquals(asker, stored.get("UserId").getAsLong());
        assertEquals(3, stored.get("ChapterId").getAsInt());
        assertEquals(1, stored.getAsJsonArray("QuestionImages").size());
    }

    @Test
    public void aQuestionWithoutTextAndPhotoIsRefused() {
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
        assertEquals(0, BackendServer.current().store().table("questions").size());
    }

    @Test
    public void photosForTheAutoAnswerAreUploaded() throws Exception {
        signIn("asker@example.com");
        RecordingView view = new RecordingView();
        new QuestionPostPresenter(view).requestImageInfoForAutoAnswer(v1(), photo());
        await(() -> view.autoAnswerImages != null);

        assertEquals(1, view.autoAnswerImages.size());
        assertTrue(view.autoAnswerImages.get(0).getId() > 0);
    }

    private ArrayList<File> photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.GREEN);
        File file = new File(context.getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        return files;
    }

    private Map<String, String> v1() {
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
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
