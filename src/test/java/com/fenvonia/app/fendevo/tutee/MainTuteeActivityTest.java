/*
 * Checks the tutee list against the test server. In setUp a student registers, signs in and posts
 * a tutee wanting English through the app's own API call, and the test waits for the answer. A
 * tutor is then made, which also leaves that tutor signed in. The test opens MainTuteeActivity,
 * waits until the student's card is the only one listed, taps its like, and checks the stored like
 * against the stored tutee's id.
 */
package com.fenvonia.app.fendevo.tutee;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutee.TuteeInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.tutor.TutorTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import server.BackendServer;

import static com.fenvonia.app.fendevo.tutor.TutorTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * The tutee list a tutor opens from the tutor list (MainTuteeActivity with TuteeFilterFragment): students who posted
 * what they want to learn are listed, and a tutor's like of one is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTuteeActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Started before any account call, so the registrations, the tutee post and the tutor
        // application all reach this server.
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // A student posts as a tutee, as the tutor filter does for a student.
        Accounts.signIn(context, Accounts.register("park"));
        TuteeInput input = new TuteeInput();
        input.setWantedCategories(new ArrayList<>(Arrays.asList(CubeEnums.FendevoCategory.English)));
        AtomicReference<Object> got = new AtomicReference<>();
        // Success stores the JSON answer and failure stores the Integer status, so got is non-null
        // either way and the wait below always ends.
        FendevoCubeApi2.getInstance().PostTutee(context, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(response);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                got.set(statusCode);
            }
        });
        // waitUntil pumps the main looper for up to 10 s; the callback is delivered there.
        waitUntil(() -> got.get() != null);
        // The class check tells a success (JSONObject) from a failure (an Integer status code).
        assertEquals(JSONObject.class, got.get().getClass());
        // Comes after the tutee post, so the tutor is the user who is signed in when the activity
        // opens.
        TutorTestSupport.tutor(context, "kim", CubeEnums.FendevoCategory.Math, "서울특별시", "강남구");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void postedTuteeIsListedAndLiked() throws Exception {
        // setup runs the activity through create, start and resume, so the list loads from the
        // server.
        MainTuteeActivity activity = Robolectric.buildActivity(MainTuteeActivity.class, new Intent(context, MainTuteeActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Waits until the asynchronous load has put cards in the list.
        waitUntil(() -> !TutorTestSupport.names(list).isEmpty());
        assertEquals(Arrays.asList("park"), TutorTestSupport.names(list));

        // The first card is the only card, the posted student's.
        Screens.tap(list.getChildAt(0).findViewById(R.id.tutorProfileLike));
        // Reads the likes:tutee table keyed by likeId; one row means the tap was stored once.
        waitUntil(() -> BackendServer.current().store().table("likes:tutee", "likeId").size() == 1);
        String tuteeId = BackendServer.current().store().table("tutees", "tuteeId").all().get(0).get("tuteeId").getAsString();
        // The like points at the stored tutee's id, not at a user id.
        assertEquals(tuteeId, BackendServer.current().store().table("likes:tutee", "likeId").all().get(0).get("tuteeId").getAsString());
    }
}
