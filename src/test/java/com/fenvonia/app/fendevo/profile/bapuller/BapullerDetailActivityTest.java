/*
 * Tests another user's profile screen: opening it from a question, the friend button's states, and
 * its questions and records tabs. Questions are written straight into the store, and the activity
 * is built from the intent that a tap on the question detail screen recorded. The friend flow
 * switches the signed-in account between the two users and polls the button label after each tap.
 * Every check polls with RecordingView.until, because the profile loads its user, relation,
 * questions and stats asynchronously.
 */
package com.fenvonia.app.fendevo.profile.bapuller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's profile opened from the asker's picture in a question: it shows the user, and the
 * friend button sends a request that the button then shows as pending; the other user accepts
 * from the asker's profile by asking back, and both are friends. Its questions tab lists the
 * user's questions.
 */
@RunWith(RobolectricTestRunner.class)
public class BapullerDetailActivityTest {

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

    @Test
    public void profileOpensFromAQuestionAndAFriendRequestIsAccepted() {
        LoginResult nara = Accounts.register("nara");
        LoginResult mina = Accounts.register("mina");
        Accounts.signInAsLoginUser(context, mina);
        JsonObject question = new JsonObject();
        question.addProperty("UserId", nara.getId());
        question.addProperty("Category", "Math");
        question.addProperty("Grade", "Grade7");
        question.addProperty("Locale", "koKR");
        question.addProperty("Text", "What is a prime number?");
        // GenerateTime is stored as an ISO date string made from the current time.
        question.addProperty("GenerateTime", server.Json.isoDate(new Date()));
        int questionId = BackendServer.current().store().table("questions").insert(question).get("Id").getAsInt();

        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent(context, QuestionDetailActivity.class).putExtra("questionId", questionId)).setup().get();
        // The asker's picture appears once the question has loaded, so the test waits for it
        // before tapping.
        assertTrue(RecordingView.until(() -> detail.findViewById(R.id.questionUserProfile) != null));
        Screens.tap(detail.findViewById(R.id.questionUserProfile));
        // Robolectric only records the started intent, so the profile activity is built from that
        // intent below.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(BapullerDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The profile is opened for the question's author, passed as the userId extra.
        assertEquals(nara.getId(), opened.getIntExtra("userId", 0));

        BapullerDetailActivity profile = Robolectric.buildActivity(BapullerDetailActivity.class, opened).setup().get();
        View screen = profile.getWindow().getDecorView();
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "nara")));
        TextView peerButton = profile.findViewById(R.id.textViewProfilePeerAdd);
        // With no relation between the two users yet, the button shows the add-friend label.
        assertTrue(RecordingView.until(() -> profile.getString(R.string.peerAdd).equals(peerButton.getText().toString())));

        // The tap goes to the frame around the label, which handles the friend action.
        Screens.tap(profile.findViewById(R.id.frameLayoutPeerAction));
        assertTrue(RecordingView.until(() ->
                profile.getString(R.string.bapuller_peer_requesting).equals(peerButton.getText().toString())));
        // Exactly one peer row now points at the asker, the pending request.
        assertEquals(1, BackendServer.current().store().table("peers").where("OpponentId", nara.getId()).size());

        // Nara accepts by asking back from Mina's profile: both are friends.
        Accounts.signInAsLoginUser(context, nara);
        // The asker opens the requester's profile; the button still offers to add, because the
        // request was sent the other way.
        BapullerDetailActivity minasProfile = Robolectric.buildActivity(BapullerDetailActivity.class,
                new Intent(context, BapullerDetailActivity.class).putExtra("userId", mina.getId())).setup().get();
        TextView minasButton = minasProfile.findViewById(R.id.textViewProfilePeerAdd);
        assertTrue(RecordingView.until(() -> minasProfile.getString(R.string.peerAdd).equals(minasButton.getText().toString())));
        Screens.tap(minasProfile.findViewById(R.id.frameLayoutPeerAction));
        // Asking back accepts the request, and the label turns to the friend text.
        assertTrue(RecordingView.until(() -> minasProfile.getString(R.string.friend).equals(minasButton.getText().toString())));
        // Every peer row, in both directions, must end as Friend, none left as Request.
        for (JsonObject row : BackendServer.current().store().table("peers").all()) {
            assertEquals("Friend", row.get("Relation").getAsString());
        }
    }

    @Test
    public void questionsTabListsTheUsersQuestions() {
        LoginResult nara = Accounts.register("nara");
        Accounts.signInAsLoginUser(context, Accounts.register("mina"));
        // Two texts, so the tab must list more than one of the user's questions.
        String[] texts = {"What is a prime number?", "How do I factor x^2-1?"};
        for (String text : texts) {
            JsonObject question = new JsonObject();
            question.addProperty("UserId", nara.getId());
            question.addProperty("Category", "Math");
            question.addProperty("Grade", "Grade7");
            question.addProperty("Text", text);
            question.addProperty("GenerateTime", server.Json.isoDate(new Date()));
            BackendServer.current().store().table("questions").insert(question);
        }

        BapullerDetailActivity profile = Robolectric.buildActivity(BapullerDetailActivity.class,
                new Intent(context, BapullerDetailActivity.class).putExtra("userId", nara.getId())).setup().get();
        View screen = profile.getWindow().getDecorView();
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "nara")));
        // Switches to the questions tab, which loads the user's questions.
        Screens.tap(profile.findViewById(R.id.relativeLayoutProfileQuestion));
        for (String text : texts) {
            assertTrue(text, RecordingView.until(() -> Screens.shows(screen, text)));
        }
    }

    @Test
    public void recordsTabSwitchesTheAnswerGraphToMonths() {
        LoginResult nara = Accounts.register("nara");
        Accounts.signInAsLoginUser(context, Accounts.register("mina"));
        BapullerDetailActivity profile = Robolectric.buildActivity(BapullerDetailActivity.class,
                new Intent(context, BapullerDetailActivity.class).putExtra("userId", nara.getId())).setup().get();
        View screen = profile.getWindow().getDecorView();
        // Waits for the records view to load with the week view chosen.
        assertTrue(RecordingView.until(() -> screen.findViewById(R.id.monthBtn) != null && screen.findViewById(R.id.weekBtn).isSelected()));
        View month = screen.findViewById(R.id.monthBtn);
        // The button is scrolled into view first so the tap lands on it.
        Screens.scrollTo(month);
        Screens.tap(month);
        assertTrue(RecordingView.until(() -> month.isSelected() && !screen.findViewById(R.id.weekBtn).isSelected()));
        // Choosing the month view must send a stats request whose query names Month.
        assertTrue(BackendServer.current().requests().stream().anyMatch(r -> r.path.contains("stats") && String.valueOf(r.query).contains("Month")));
    }
}
