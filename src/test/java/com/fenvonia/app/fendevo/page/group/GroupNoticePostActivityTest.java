/*
 * Checks that a group notice written in the notice screen is trimmed, stored on the server and
 * handed back to the caller. The group is created directly through GroupEditor_, not the UI, and
 * the test waits for its callback. The returned GroupResult is then passed as the "group" extra.
 * After the padded notice is typed and done is tapped, the test waits for the activity to finish,
 * then compares the stored row with the result intent's group.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupEditor_;
import com.fenvonia.app.fendevo.group.GroupTestSupport;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The group's notice written in GroupNoticePostActivity_, started as the group's question list starts it
 * (the group as a Serializable "group" extra): the manager's notice is stored and the group comes back with it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticePostActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // The signed-in account becomes the group's manager, so it is allowed to post the notice.
        GroupTestSupport.signUpAndIn(context, "mina");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void managersNoticeIsStoredAndReturned() throws Exception {
        GroupResult group = new GroupResult();
        group.title = "수학 스터디";
        // A one-element array lets the anonymous listener, which can only capture effectively
        // final locals, pass the created group back out.
        final GroupResult[] created = new GroupResult[1];
        GroupEditor_.getInstance_(context).create(group, new GroupApiListener() {
            @Override public void onLoading() { }
            @Override public void onSuccess(int status, GroupResult result) { created[0] = result; }
            @Override public void onFailure(int status, String message) { }
        });
        // create is asynchronous; only onSuccess fills the slot, so a failed create leaves it null
        // and this wait is never met.
        GroupTestSupport.waitUntil(() -> created[0] != null);

        Intent intent = new Intent(context, GroupNoticePostActivity_.class).putExtra("group", created[0]);
        GroupNoticePostActivity_ activity = Robolectric.buildActivity(GroupNoticePostActivity_.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.editTextContent)).setText("  시험은 금요일  ");
        Screens.tap(activity.findViewById(R.id.buttonToolbarDone));
        GroupTestSupport.waitUntil(activity::isFinishing);

        // The notice was typed padded with spaces and must be stored trimmed, on the row whose id
        // the create call returned.
        assertEquals("시험은 금요일", BackendServer.current().store().table("groups").get(created[0].id).get("Notice").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The caller gets the updated group back as a Serializable "group" extra, with its notice
        // already set.
        GroupResult returned = (GroupResult) shadowOf(activity).getResultIntent().getSerializableExtra("group");
        assertEquals("시험은 금요일", returned.notice);
    }
}
