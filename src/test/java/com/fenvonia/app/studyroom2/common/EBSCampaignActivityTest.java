/*
 * Tests EBSCampaignActivity's form against a running BackendServer. Each test starts a
 * LearningSession only to get a token and stops the server afterwards. send fills the three fields
 * and taps the share button. Refusals are read from the latest toast, and a successful post from
 * the alert page and the campaignEntries table.
 */
package com.fenvonia.app.studyroom2.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.studyroom2.LearningSession;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.PageDialogAlert;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

/** The campaign form: an empty or bad field is refused with its message, a full one is posted. */
@RunWith(RobolectricTestRunner.class)
public class EBSCampaignActivityTest {

    private EBSCampaignActivity activity;

    @Before
    public void setUp() {
        // The token from a freshly started session goes in with the release flag set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBSCampaignActivity.class)
                .putExtra(EBSCampaignActivity.EXTRA_TOKEN, LearningSession.start().token)
                .putExtra(EBSCampaignActivity.EXTRA_IS_RELEASE, true);
        activity = Robolectric.buildActivity(EBSCampaignActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        LearningSession.stop();
    }

    @Test
    public void emptyNameAndBadPhonesAreRefused() {
        // Each case leaves exactly one field wrong (name, then the student's phone, then the
        // parent's phone), so the toast names the check that failed.
        send("", "010-1234-5678", "010-8765-4321");
        assertEquals("이름을 입력해주세요", ShadowToast.getTextOfLatestToast());
        send("김준", "", "010-8765-4321");
        assertEquals("기프티콘을 받으실 휴대전화번호를 확인해주세요", ShadowToast.getTextOfLatestToast());
        send("김준", "010-1234-5678", "엄마");
        assertEquals("부모님 전화번호를 정확히 입력해주세요", ShadowToast.getTextOfLatestToast());
        // Gives any request that might have gone out time to arrive before the table is counted.
        LearningSession.idle(1000);
        // None of the three refused taps may have stored an entry.
        assertEquals(0, BackendServer.current().store().table("campaignEntries").size());
    }

    @Test
    public void fullFormIsPostedAndTheResultShown() {
        send("김준", "010-1234-5678", "010-8765-4321");
        // The alert is found by a tag equal to its simple class name.
        LearningSession.waitUntil("the result shown", () -> activity.getSupportFragmentManager().findFragmentByTag(PageDialogAlert.class.getSimpleName()) != null);
        PageDialogAlert alert = (PageDialogAlert) activity.getSupportFragmentManager().findFragmentByTag(PageDialogAlert.class.getSimpleName());
        // A little more looper time lets the dialog's view fill in before its text is read.
        LearningSession.idle(100);
        assertEquals("성공적으로 발송되었습니다", ((TextView) alert.getView().findViewById(R.id.textViewMessage)).getText().toString());
        List<JsonObject> entries = BackendServer.current().store().table("campaignEntries").all();
        assertEquals(1, entries.size());
        // The parent's number becomes the entry's phoneNumber, while the student's name and number
        // go under properties.
        assertEquals("010-8765-4321", entries.get(0).get("phoneNumber").getAsString());
        JsonObject properties = entries.get(0).getAsJsonObject("properties");
        assertEquals("김준", properties.get("studentName").getAsString());
        assertEquals("010-1234-5678", properties.get("studentPhoneNumber").getAsString());
    }

    /**
     * All three fields are set on every call, so each call fully replaces the previous form values
     * before the tap.
     */
    private void send(String name, String studentPhone, String parentPhone) {
        ((EditText) activity.findViewById(R.id.editTextStudentName)).setText(name);
        ((EditText) activity.findViewById(R.id.editTextStudentPhoneNumber)).setText(studentPhone);
        ((EditText) activity.findViewById(R.id.editTextParentPhoneNumber)).setText(parentPhone);
        LearningSession.idle(1100); // the button takes one tap a second
        Screens.tap(activity.findViewById(R.id.imageButtonShareToParent));
    }
}
