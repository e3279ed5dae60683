/*
 * Opens TutorProfileActivity_ for a tutor created on the BackendServer while a second account,
 * "park", is signed in. The test then checks the nickname loaded from the server, the like stored
 * in "likes:tutor", that the verified row can be scrolled into view, and that the back arrow
 * finishes the activity.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.tutor.TutorTestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static com.fenvonia.app.fendevo.tutor.TutorTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A tutor's profile (TutorProfileActivity_ hosting MainTutorProfileViewFragment_), opened as the tutor list opens it
 * ("tutor_id", "userId"): it shows the tutor, its like button likes the tutor on the server, its last row is reached by
 * scrolling and its back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorProfileActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void profileShowsTheTutorLikesItAndGoesBack() throws Exception {
        String tutorId = TutorTestSupport.tutor(context, "kim", CubeEnums.FendevoCategory.Math, "서울특별시", "강남구");
        JsonObject tutor = BackendServer.current().store().table("tutors", "tutorId").get(tutorId);
        // The signed-in account is park, not kim, so the like is made by a user other than the
        // tutor.
        Accounts.signIn(context, Accounts.register("park"));

        Intent intent = new Intent(context, TutorProfileActivity_.class)
                .putExtra("userId", tutor.get("userId").getAsInt()).putExtra("tutor_id", tutorId);
        TutorProfileActivity_ activity = Robolectric.buildActivity(TutorProfileActivity_.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tutorProfileNickname);
        // The nickname is filled in after the server answers, so the test waits for it before
        // asserting.
        waitUntil(() -> "kim".equals(name.getText().toString()));
        assertEquals("kim", name.getText().toString());

        Screens.tap(activity.findViewById(R.id.tutorProfileLikeBtn));
        // Waits for exactly one like row; a second tap or a repeated request would change the
        // size.
        waitUntil(() -> BackendServer.current().store().table("likes:tutor", "likeId").size() == 1);
        assertEquals(tutorId, BackendServer.current().store().table("likes:tutor", "likeId").all().get(0).get("tutorId").getAsString());

        View verified = activity.findViewById(R.id.tutorProfileVerified);
        Screens.scrollTo(verified);
        // A positive height and a visible global rectangle show that the row was laid out and
        // scrolled on screen, not merely present in the layout.
        assertTrue(verified.getHeight() > 0 && verified.getGlobalVisibleRect(new Rect()));

        View back = activity.findViewById(R.id.tutorProfileBackArrow);
        Screens.scrollTo(back);
        Screens.tap(back);
        assertTrue(activity.isFinishing());
    }
}
