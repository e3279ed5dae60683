package com.fenvonia.app.fendevo.newbapul.view.autoanswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevo.autoanswer.AutoAnswerProcessor;
import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.image.ImageApiServiceClient;
import com.fenvonia.app.fendevo.network.api.question.QuestionApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The auto answer of a question being posted, as QuestionPostFragment runs it: the photo is uploaded
 * and searched, and AutoAnswerNewActivity (1043, auto_answer_result and question_result) shows the
 * server's match for it with the match's reply. Taking that reply as the answer returns the question
 * to post; posted, the new question carries the recognition and a copy of the chosen reply.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoAnswerNewActivityTest {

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
    public void showsTheMatchForThePhotoAndPostsTheChosenReply() throws Exception {
        byte[] photo = photo();
        Store store = BackendServer.current().store();
        long helper = signIn("helper@example.com");
        long matchId = match(store, helper, photo);
        JsonObject reply = new JsonObject();
        reply.addProperty("QuestionId", matchId);
        reply.addProperty("UserId", helper);
        reply.addProperty("Text", "x = 3");
        reply.addProperty("Reaction", "None");
        long replyId = store.table("replies").insert(reply).get("Id").getAsLong();

        long asker = signIn("asker@example.com");
        File file = new File(context.getCacheDir(), "asked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        List<ImageResult> images = ApiServiceGenerator.createService(ImageApiServiceClient.class, CubeEnums.Server.v1)
                .getImageURL(v1(), FileUtil.prepareFilePart("ImageFiles[0]", file)).blockingFirst();
        FendevoSearchListResult result = search(images.get(0).getOriginalFileName(), asker);

        QuestionModel question = new QuestionModel();
        question.setFendevoCategory(CubeEnums.FendevoCategory.Math);
        question.setGradeFlag(CubeEnums.GradeFlag.Grade8);
        question.setChapterId(3);
        question.getImageIds().add(images.get(0).getId());
        Intent intent = new Intent(context, AutoAnswerNewActivity.class);
        intent.putExtra("auto_answer_result", result);
        intent.putExtra("question_result", question);
        Activity activity = Robolectric.buildActivity(AutoAnswerNewActivity.class, intent).setup().get();

        ViewGroup replies = (ViewGroup) activity.findViewById(R.id.autoAnswerReplyContainer);
        await(() -> replies.getChildCount() == 1);
        assertEquals("Equations", ((TextView) activity.findViewById(R.id.autoAnswerChapterTitle)).getText().toString());
        TextView chosen = (TextView) replies.getChildAt(0);
        assertEquals("x = 3", chosen.getText().toString());

        chosen.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        QuestionModel toPost = (QuestionModel) shadowOf(activity).getResultIntent().getSerializableExtra("question_model");
        assertEquals(result.getCommandId(), toPost.getRecognitionId());
        assertEquals(replyId, (long) toPost.getRefReplyId());

        // Posted as the question post does after 1043: the new question has the chosen reply.
        QuestionResult posted = ApiServiceGenerator.createService(QuestionApiServiceClient.class, CubeEnums.Server.v2)
                .postQuestion(v2(), toPost).blockingFirst();
        assertTrue(posted.hasImage());
        assertEquals(result.getCommandId(), store.table("questions").get(posted.getId()).get("RecognitionId").getAsString());
        List<JsonObject> answers = store.table("replies").where("QuestionId", (long) posted.getId());
        assertEquals(1, answers.size());
        assertEquals("x = 3", answers.get(0).get("Text").getAsString());
        assertEquals(replyId, answers.get(0).get("RefReplyId").getAsLong());
    }

    /** The helper's earlier question with the same photo, of the grade and category asked. */
    private static long match(Store store, long userId, byte[] photo) {
        JsonObject picture = new JsonObject();
        picture.addProperty("Filename", store.putFile("match.png", "image/png", photo));
        JsonArray pictures = new JsonArray();
        pictures.add(picture);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("Title", "Equations");
        JsonObject q = new JsonObject();
        q.addProperty("UserId", userId);
        q.addProperty("Category", "Math");
        q.addProperty("Grade", "Grade8");
        q.add("Chapter", chapter);
        q.add("QuestionImages", pictures);
        return store.table("questions").insert(q).get("Id").getAsLong();
    }

    /** The search QuestionPostFragment.onStartAutoAnswer starts for the uploaded photo. */
    private static FendevoSearchListResult search(String imageUrl, long userId) {
        AutoAnswerSetting.Builder builder = new AutoAnswerSetting.Builder();
        builder.setAutoAnswerType(AutoAnswerType.바로풀기_자동답변);
        builder.setGrade(CubeEnums.GradeFlag.Grade8.name());
        builder.setUserId((int) userId);
        builder.setCount(4);
        builder.setCategory(CubeEnums.FendevoCategory.Math.name());
        builder.setOriginalImageUrl(imageUrl);
        final FendevoSearchListResult[] found = new FendevoSearchListResult[1];
        AutoAnswerProcessor.getInstance().startAutoAnswer(builder.build(), new OnAutoAnswerResultListener() {
            @Override
            public void onAutoAnswerSuccess(FendevoSearchListResult result) {
                found[0] = result;
            }

            @Override
            public void onAutoAnswerFailure() {
            }

            @Override
            public void onAutoAnswerError(int statusCode) {
            }
        });
        await(() -> found[0] != null);
        assertNotNull(found[0].getFendevoSearchResults());
        return found[0];
    }

    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.MAGENTA);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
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
        long end = System.currentTimeMillis() + 15000;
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
}
