package com.fenvonia.app.fendevo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvonia.app.fendevo.ShareNewActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.testing.Accounts;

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
 * the screen the push points to (through the link router). Without a login nothing is shown.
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
        Robolectric.buildService(FendevoMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void pushBecomesANotificationThatOpensItsScreen() {
        Accounts.signIn(context, Accounts.register("mina"));
        receive(push("QuestionReplied", "Question", "42", "질문에 답변이 달렸어요"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("질문에 답변이 달렸어요", shadowOf(notification).getContentText().toString());

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ShareNewActivity.class.getName(), tapped.getComponent().getClassName());
        ShareNewActivity router = Robolectric.buildActivity(ShareNewActivity.class, tapped).setup().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("questionId", 0));
        assertTrue(router.isFinishing());
    }

    @Test
    public void noNotificationWithoutALogin() {
        receive(push("QuestionReplied", "Question", "42", "질문에 답변이 달렸어요"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
