/*
 * Feeds Intents shaped like push messages into FendevoMessagingService through Robolectric's
 * service controller and checks what follows. A normal push posts a notification whose tap Intent
 * goes to ShareNewActivity, which starts the target screen and finishes. A question gift while the
 * device is not interactive starts the gift screen directly, and no notification is posted without
 * a signed-in user. push() builds the extras (verb, stuff, id, message), and receive() names the
 * service on the Intent and runs one start command.
 */
package com.fenvonia.app.fendevo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.gift.GiftNotificationActivity;

import com.fenvonia.app.fendevo.ShareNewActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message reaching the app's messaging service becomes a notification; tapping it opens
 * the screen the push points to (through the link router). A question gift while the screen is
 * off opens the gift screen, whose button opens the question. Without a login nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FendevoMessagingServiceTest {

    private Context context;

    @Before
    public void setUp() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * All values are strings, as push extras are; the id "42" is later received by the question
     * screen as an int.
     */
    private static Intent push(String verb, String stuff, String id, String message) {
        Intent intent = new Intent();
        intent.putExtra("from", "sender");
        intent.putExtra("verb", verb);
        intent.putExtra("stuff", stuff);
        intent.putExtra("id", id);
        intent.putExtra("message", message);
        return intent;
    }

    private void receive(Intent message) {
        message.setClass(context, FendevoMessagingService.class);
        // create() then startCommand(0, 1) runs one delivery with flags 0 and start id 1; each
        // call builds a new service instance.
        Robolectric.buildService(FendevoMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void pushBecomesANotificationThatOpensItsScreen() {
        Accounts.signIn(context, Accounts.register("mina"));
        receive(push("QuestionReplied", "Question", "42", "질문에 답변이 달렸어요"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, so the message was not posted twice.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("질문에 답변이 달렸어요", shadowOf(notification).getContentText().toString());

        // The saved Intent is what the notification's PendingIntent sends when tapped, and it
        // names the router, not the question screen.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ShareNewActivity.class.getName(), tapped.getComponent().getClassName());
        // Running the router with that Intent is what a tap would do: it starts the destination
        // and finishes itself.
        ShareNewActivity router = Robolectric.buildActivity(ShareNewActivity.class, tapped).setup().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The string id "42" from the push arrives as the int extra 42.
        assertEquals(42, opened.getIntExtra("questionId", 0));
        assertTrue(router.isFinishing());
    }

    @Test
    public void questionGiftWhileTheScreenIsOffOpensTheGiftScreen() throws Exception {
        // Question gifts go to Korean users.
        com.fenvonia.api.api.model.LoginResult mina = Accounts.register("mina");
        BackendServer.current().store().table("users").get(mina.getId()).addProperty("Locale", "koKR");
        Accounts.signInAsLoginUser(context, mina);
        // setIsInteractive(false) acts as the screen being off, the condition this test needs for
        // the gift screen to be started directly.
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);

        Intent gift = push("WebLink", "Question", "7", "질문 선물이 도착했어요");
        gift.putExtra("url", "https://www.service.example/questions/7");
        receive(gift);

        // The gift screen is started from the application context, so it is read from the
        // application's shadow, not an activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GiftNotificationActivity.class.getName(), opened.getComponent().getClassName());
        GiftNotificationActivity screen = Robolectric.buildActivity(GiftNotificationActivity.class, opened).setup().get();
        assertEquals("질문 선물이 도착했어요", ((TextView) screen.findViewById(R.id.question_popup_message)).getText().toString());
        Screens.tap(screen.findViewById(R.id.question_popup_enter));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareNewActivity.class.getName(), next.getComponent().getClassName());
        // The gift screen hands the push's url extra on to the router unchanged.
        assertEquals("https://www.service.example/questions/7", next.getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noNotificationWithoutALogin() {
        // Nobody signs in here, so the service has no user and posts nothing.
        receive(push("QuestionReplied", "Question", "42", "질문에 답변이 달렸어요"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
