/*
 * Drives the group editor through Robolectric against a BackendServer started fresh for each test,
 * then checks the server's "groups" table and the activity's result. setUp starts the server
 * before signing up, because sign-up sends requests to it, and keeps the returned id so ownership
 * of a created group can be checked. Each test builds the activity with start, fills the form's
 * views and taps submit. It waits for the activity to finish before reading the store, since the
 * save and the finish come after the server replies. The category tests find the selection dialog
 * by tag, wait for its grid to load, and pick English by enum value rather than by position.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.RadioButton;

import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.model.category.CategoryResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.group.GroupTestSupport;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating and editing a group in GroupEditActivity_ as the hub (create, edit=false) and the settings
 * (edit with the group's JSON) start it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEditActivityTest {

    private Context context;
    /**
     * Id of the signed-in account from setUp; a created group's UserId must equal it, which shows
     * the group belongs to whoever created it.
     */
    private int managerId;

    @Before
    public void setUp() throws Exception {
        // The server must be running before signUpAndIn, which registers and signs in through it.
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        managerId = GroupTestSupport.signUpAndIn(context, "mina");
    }

    @After
    public void tearDown() {
        // Stopping the server after every test gives the next test an empty store, so the size
        // checks on the groups table start from zero.
        BackendServer.stop();
    }

    private ActivityController<GroupEditActivity_> start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // caller reads or taps them.
        return Robolectric.buildActivity(GroupEditActivity_.class, intent).setup();
    }

    @Test
    public void createdGroupIsStoredAndItsIdGoesBackToTheHub() throws Exception {
        // An edit extra of false is how the hub opens the editor for a new group; the heading must
        // then read as the create title.
        Intent intent = new Intent(context, GroupEditActivity_.class).putExtra("edit", false);
        GroupEditActivity_ activity = start(intent).get();
        assertEquals("그룹 만들기", ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());

        ((EditText) activity.findViewById(R.id.editTextGroupTitle)).setText("  수학 스터디  ");
        ((EditText) activity.findViewById(R.id.editTextGroupDescription)).setText("매일 한 문제");
        ((RadioButton) activity.findViewById(R.id.radioButtonGroupPrivate)).setChecked(true);

        // The subject is picked in the category dialog the activity opens for the form.
        Screens.tap(activity.findViewById(R.id.textViewGroupCategorySelect));
        // Categories fill the dialog's grid after the dialog appears, so this polls until the
        // fragment is attached and the grid has items; reading the grid sooner would find it
        // empty.
        GroupTestSupport.waitUntil(() -> categoryDialog(activity) != null
                && ((GridView) categoryDialog(activity).getDialog().findViewById(R.id.gridViewCategoryItem)).getCount() > 0);
        GridView grid = categoryDialog(activity).getDialog().findViewById(R.id.gridViewCategoryItem);
        // The category is found by its enum value, so the tapped position does not depend on the
        // order the categories arrive in.
        int english = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            if (((CategoryResult) grid.getItemAtPosition(i)).getFendevoCategory() == CubeEnums.FendevoCategory.English) english = i;
        }
        Screens.tapItem(grid, english);
        Screens.tap(categoryDialog(activity).getDialog().findViewById(R.id.buttonCategoryConfirm));
        // Confirm dismisses the dialog; waiting until the tag finds nothing means the choice has
        // reached the form before its label is read.
        GroupTestSupport.waitUntil(() -> categoryDialog(activity) == null);
        assertEquals("영어", ((TextView) activity.findViewById(R.id.textViewGroupCategorySelect)).getText().toString());

        Screens.tap(activity.findViewById(R.id.submitGroup));
        // Submitting is asynchronous and the activity finishes only afterwards, so the store is
        // read once isFinishing turns true.
        GroupTestSupport.waitUntil(activity::isFinishing);

        List<JsonObject> groups = BackendServer.current().store().table("groups").all();
        assertEquals(1, groups.size());
        JsonObject stored = groups.get(0);
        // The title was typed with leading and trailing spaces and is stored without them, so the
        // editor trims it before sending.
        assertEquals("수학 스터디", stored.get("Title").getAsString());
        assertEquals("Private", stored.get("Scope").getAsString());
        assertEquals("English", stored.get("Category").getAsString());
        // The stored UserId must be the signed-in manager's id.
        assertEquals(managerId, stored.get("UserId").getAsInt());

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The hub gets the new group's id from the "groupId" extra of the result intent, and it
        // must match the id the store assigned.
        assertEquals(stored.get("Id").getAsInt(), shadow.getResultIntent().getIntExtra("groupId", 0));
    }

    private static DialogFragment categoryDialog(GroupEditActivity_ activity) {
        // Returns null both before the dialog is shown and after it is dismissed; the waits above
        // rely on both cases.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CategorySelectEdit");
    }

    @Test
    public void groupWithoutNameIsRefused() throws Exception {
        // A title of spaces only must count as empty once trimmed.
        GroupEditActivity_ activity = start(new Intent(context, GroupEditActivity_.class).putExtra("edit", false)).get();
        ((EditText) activity.findViewById(R.id.editTextGroupTitle)).setText("   ");
        Screens.tap(activity.findViewById(R.id.submitGroup));
        // The refusal is reported only by a toast, so the test waits until one has been shown.
        GroupTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("그룹 이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing may reach the server: the groups table stays empty.
        assertEquals(0, BackendServer.current().store().table("groups").size());
    }

    @Test
    public void settingsEditChangesTheStoredGroup() throws Exception {
        // Mirrors the group the settings screen passes in; the id is filled in below from the row
        // that the UI creates.
        GroupResult existing = new GroupResult();
        existing.title = "old";
        existing.scope = "Public";
        existing.category = "Math";
        // Made as the hub makes it, then edited as GroupSettingActivity opens the editor.
        GroupEditActivity_ create = start(new Intent(context, GroupEditActivity_.class).putExtra("edit", false)).get();
        ((EditText) create.findViewById(R.id.editTextGroupTitle)).setText("old");
        // The group is created through the UI first so the store has a row with a real id, which
        // the edit must update rather than add to.
        Screens.tap(create.findViewById(R.id.submitGroup));
        GroupTestSupport.waitUntil(create::isFinishing);
        // The store was empty, so the first row is the one just created.
        existing.id = BackendServer.current().store().table("groups").all().get(0).get("Id").getAsInt();

        Intent edit = new Intent(context, GroupEditActivity_.class)
                .putExtra("edit", true).putExtra("group", Text.toJson(existing));
        GroupEditActivity_ activity = start(edit).get();
        assertEquals("그룹 수정", ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
        EditText title = activity.findViewById(R.id.editTextGroupTitle);
        assertEquals("old", title.getText().toString());
        title.setText("new name");
        ((RadioButton) activity.findViewById(R.id.radioButtonGroupPrivate)).setChecked(true);
        Screens.tap(activity.findViewById(R.id.submitGroup));
        GroupTestSupport.waitUntil(activity::isFinishing);

        // The row is read by the same id, so if the edit had created a new row this one would
        // still hold the old title and the test would fail.
        JsonObject group = BackendServer.current().store().table("groups").get(existing.id);
        assertEquals("new name", group.get("Title").getAsString());
        assertEquals("Private", group.get("Scope").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void chosenCategoryOutlivesRecreation() throws Exception {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<GroupEditActivity_> controller = start(new Intent(context, GroupEditActivity_.class).putExtra("edit", false));
        GroupEditActivity_ first = controller.get();
        Screens.tap(first.findViewById(R.id.textViewGroupCategorySelect));
        GroupTestSupport.waitUntil(() -> categoryDialog(first) != null
                && ((GridView) categoryDialog(first).getDialog().findViewById(R.id.gridViewCategoryItem)).getCount() > 0);
        GridView grid = categoryDialog(first).getDialog().findViewById(R.id.gridViewCategoryItem);
        for (int i = 0; i < grid.getCount(); i++) {
            // The English row is tapped wherever it sits in the grid.
            if (((CategoryResult) grid.getItemAtPosition(i)).getFendevoCategory() == CubeEnums.FendevoCategory.English) Screens.tapItem(grid, i);
        }
        Screens.tap(categoryDialog(first).getDialog().findViewById(R.id.buttonCategoryConfirm));
        GroupTestSupport.waitUntil(() -> categoryDialog(first) == null);

        // The screen is made anew, as a rotation makes it.
        GroupEditActivity_ activity = controller.recreate().get();
        // The new instance must still show the category chosen on the old one.
        assertEquals("영어", ((TextView) activity.findViewById(R.id.textViewGroupCategorySelect)).getText().toString());
        ((EditText) activity.findViewById(R.id.editTextGroupTitle)).setText("English club");
        Screens.tap(activity.findViewById(R.id.submitGroup));
        GroupTestSupport.waitUntil(activity::isFinishing);
        // The group submitted after recreation carries that category to the server.
        assertEquals("English", BackendServer.current().store().table("groups").all().get(0).get("Category").getAsString());
    }
}
