/*
 * Checks the tutor list views against the test server. setUp clears the app's remembered login
 * user, then has three users apply as tutors: Math in one district, and English and Math in
 * another city's district. Finally a student registers and signs in, so the student is the
 * signed-in user in every test. Lists are shown either in TutorTestSupport's host or reached
 * through the real app via AppRunner. Results are checked on the cards' nicknames and on the
 * server's store and request log.
 */
package com.fenvonia.app.fendevo.tutor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.start.AppRunner;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.components.CustomSpinner;
import com.fenvonia.app.fendevo.fragment.dialog.TutorFilterDialogFragment;
import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.tutor.filter.TutorFilterFragment;
import com.fenvonia.app.fendevo.tutor.like.TutorLikedListFragment;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;
import server.Store;

import static com.fenvonia.app.fendevo.tutor.TutorTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tutor list (TutorListFragment, and its liked-only and filtered uses) against the replacement server: tutors
 * who applied are listed, the filter (TutorFilterFragment, opened from the home page's tutor card, and its dialog) narrows
 * the list by subject and district (and posts the student, who is not a tutor, as a tutee), and a liked tutor shows in
 * the liked list.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorListTest {

    private Context context;
    /**
     * The tutor ids returned by the applications. leeId is compared with the stored like.
     */
    private String kimId;
    private String leeId;

    @Before
    public void setUp() throws Exception {
        // Done before anything else, so no login user remembered from an earlier test in this JVM
        // reaches this test's screens.
        Accounts.forgetSignedInUser();
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        kimId = TutorTestSupport.tutor(context, "kim", CubeEnums.FendevoCategory.Math, "서울특별시", "강남구");
        leeId = TutorTestSupport.tutor(context, "lee", CubeEnums.FendevoCategory.English, "부산광역시", "해운대구");
        TutorTestSupport.tutor(context, "choi", CubeEnums.FendevoCategory.Math, "부산광역시", "해운대구");
        // The last sign-in, so the student is the signed-in user and not one of the tutors.
        Accounts.signIn(context, Accounts.register("park"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The card of a tutor, scrolled to as a user would. */
    private static View card(TutorListFragment fragment, String nickname) {
        // A RecyclerView only keeps rows that are laid out, so each position is scrolled to before
        // its card is read. An unbound row is skipped, and the test fails if no card carries that
        // nickname.
        RecyclerView list = fragment.mRecyclerView;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View card = Screens.row(list, position);
            TextView name = card == null ? null : card.findViewById(R.id.tutorProfileNickname);
            if (name != null && nickname.equals(name.getText().toString())) return card;
        }
        throw new AssertionError("no card of " + nickname);
    }

    @Test
    public void appliedTutorsAreListed() throws Exception {
        TutorListFragment fragment = TutorTestSupport.show(TutorListFragment.newInstance());
        waitUntil(() -> TutorTestSupport.names(fragment).size() == 3);

        // The cards come in the order the tutors applied in setUp.
        assertEquals(Arrays.asList("kim", "lee", "choi"), TutorTestSupport.names(fragment));
        // The empty view stays hidden while the list has rows.
        assertEquals(View.GONE, fragment.postEmptyView.getVisibility());
    }

    @Test
    public void listOpenedFromTheHomeTutorCardIsFilteredBySubjectAndDistrict_andPostsTheStudentAsATutee() throws Exception {
        // The home page's card shows tutors of the user's grade.
        BackendServer.current().store().table("users").first("Nickname", "park").addProperty("Grade", "Grade8");
        AppRunner app = new AppRunner();
        Activity main = app.launch();
        // The wait also requires the detail view to have a width, because Screens.tap fails on a
        // view with no size.
        app.waitFor("home tutor card", () -> main.findViewById(R.id.homeTutorContainer) != null
                && main.findViewById(R.id.homeTutorContainer).isShown() && main.findViewById(R.id.homeTutorDetail).getWidth() > 0);
        Screens.tap(main.findViewById(R.id.homeTutorDetail));
        Activity tutors = app.follow(MainTutorActivity.class);
        // The filter fragment is the one in the tutor activity's content frame.
        TutorFilterFragment fragment = (TutorFilterFragment) ((FragmentActivity) tutors).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        waitUntil(() -> TutorTestSupport.names(fragment).size() == 3);

        // The filter dialog: Math only, in 부산광역시 해운대구, all grades.
        View filter = fragment.getView().findViewById(R.id.relativeLayoutTutorFilter);
        // Waits for the filter bar to be laid out, for the same tap check.
        waitUntil(() -> filter.getHeight() > 0);
        Screens.tap(filter);
        // The dialog is a child fragment of the filter fragment and may not have its view yet
        // right after the tap.
        waitUntil(() -> dialog(fragment) != null && dialog(fragment).getView() != null);
        View dialog = dialog(fragment).getView();
        // A tapped subject looks chosen or not.
        View math = dialog.findViewById(R.id.tutoring_select_category_math);
        // The background's current drawable follows the selected state, so a different object
        // after the tap shows the look changed.
        Object shown = math.getBackground().getCurrent();
        setSelected(dialog, R.id.tutoring_select_category_math, !math.isSelected());
        assertTrue(shown != math.getBackground().getCurrent());
        // Math ends up selected whatever the toggle above left.
        setSelected(dialog, R.id.tutoring_select_category_math, true);
        setSelected(dialog, R.id.tutoring_select_category_english, false);
        setSelected(dialog, R.id.tutoring_select_category_science, false);
        // choose waits until the item is in the spinner's adapter and the spinner is enabled, so
        // the district is picked only once its list holds it. That is why the city is chosen
        // first.
        choose(dialog.findViewById(R.id.spinner2City), "부산광역시");
        choose(dialog.findViewById(R.id.spinner2Gu), "해운대구");
        Screens.tap(dialog.findViewById(R.id.toolbarDone));

        // Only the Math tutor in the chosen district is left. The English tutor there and the Math
        // tutor in the other city are filtered out.
        waitUntil(() -> TutorTestSupport.names(fragment).equals(Arrays.asList("choi")));
        assertEquals(Arrays.asList("choi"), TutorTestSupport.names(fragment));
        // The log must hold a /v2/tutor request asking for Math and not English.
        assertTrue(BackendServer.current().requests().stream().anyMatch(r -> r.path.equals("/v2/tutor") && r.query != null
                && r.query.contains("lessonCategories=Math") && !r.query.contains("lessonCategories=English")));
        // The choice is kept for the next visit.
        assertEquals("해운대구", new SharedPref(fragment.getContext()).App_Tutor_SelectedAddress_Gu().get());
        // park is not a tutor, so the filter also posts park as a tutee wanting Math, living in that district.
        Store.Table tutees = BackendServer.current().store().table("tutees", "tuteeId");
        JsonObject park = BackendServer.current().store().table("users").first("Nickname", "park");
        // Both the tutee row and the user's address are saved asynchronously, so the test waits
        // for both.
        waitUntil(() -> tutees.size() == 1 && park.has("Address"));
        assertEquals(park.get("Id").getAsLong(), tutees.all().get(0).get("userId").getAsLong());
        // The tutee's categories are stored as a JSON array holding only the chosen subject.
        assertEquals("[\"Math\"]", tutees.all().get(0).get("lessonCategories").toString());
        assertEquals("해운대구", park.getAsJsonObject("Address").get("level2").getAsString());
    }

    /**
     * Searches the filter fragment's child fragments; null until the dialog has been added.
     */
    private static TutorFilterDialogFragment dialog(TutorFilterFragment fragment) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof TutorFilterDialogFragment) return (TutorFilterDialogFragment) f;
        }
        return null;
    }

    private static void setSelected(View dialog, int id, boolean selected) {
        View category = dialog.findViewById(id);
        // Taps only when the state differs, so tapping never flips a category that is already
        // right. The assert shows that the tap set it.
        if (category.isSelected() != selected) Screens.tap(category);
        assertEquals(selected, category.isSelected());
    }

    private static void choose(CustomSpinner spinner, String item) throws Exception {
        waitUntil(() -> position(spinner, item) >= 0 && spinner.isEnabled());
        // The position is looked up again, since the adapter can have changed since the wait.
        spinner.setSelection(position(spinner, item));
        // The selection takes effect through the looper, so the test waits for it.
        waitUntil(() -> item.equals(String.valueOf(spinner.getSelectedItem())));
    }

    /**
     * Compares each item's String.valueOf with the text and returns the first matching index, or
     * -1.
     */
    private static int position(CustomSpinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    @Test
    public void likedTutorShowsInTheLikedList() throws Exception {
        TutorListFragment fragment = TutorTestSupport.show(TutorListFragment.newInstance());
        waitUntil(() -> TutorTestSupport.names(fragment).size() == 3);

        // The card is found by nickname, not by position, so the order of the list does not matter
        // here.
        TextView like = card(fragment, "lee").findViewById(R.id.tutorProfileLike);
        Screens.tap(like);
        waitUntil(() -> BackendServer.current().store().table("likes:tutor", "likeId").size() == 1);
        JsonObject stored = BackendServer.current().store().table("likes:tutor", "likeId").all().get(0);
        // The stored like refers to the id that the English tutor's application returned.
        assertEquals(leeId, stored.get("tutorId").getAsString());

        // A second host activity shows the liked-only list, which loads from the server again.
        TutorLikedListFragment liked = TutorTestSupport.show(TutorLikedListFragment.newInstance());
        waitUntil(() -> TutorTestSupport.names(liked).size() == 1);
        assertEquals(Arrays.asList("lee"), TutorTestSupport.names(liked));
        // On the liked list the card's like shows as selected.
        assertTrue(card(liked, "lee").findViewById(R.id.tutorProfileLike).isSelected());
    }
}
