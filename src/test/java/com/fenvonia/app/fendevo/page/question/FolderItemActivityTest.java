/*
 * Exercises the row menu and reply actions on a friend's question saved in the signed-in user's
 * folder. setUp makes the two accounts friends through the peer API and signs in as the folder
 * owner. It creates a folder and writes a question authored by the friend straight into the store,
 * with a folder item pointing at it. It then opens the folder screen and keeps its list fragment,
 * because the row's dialogs live in that fragment's child fragment manager. menu and dialog wait
 * for each popup and dialog to be laid out before tapping, and each test ends by polling the store
 * or the screen for the effect.
 */
package com.fenvonia.app.fendevo.page.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderInput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.peer.RequestPeerInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.folder.FolderApiServiceClient;
import com.fenvonia.app.fendevo.network.api.peer.PeerApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend's question in one of my folders (FolderItemActivity_, opened as the folder pages open it), acted on from
 * its row's menu: reported, and shared with a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderItemActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The question's author and the only friend; the share test looks for its inbox entry.
     */
    private LoginResult joon;
    /**
     * Store-assigned id of the question; reports and shares must refer to it.
     */
    private long questionId;
    /**
     * The folder's list fragment; its views hold the row, and its child fragment manager holds the
     * dialogs the row opens.
     */
    private FolderItemListFragment list;

    @Before
    public void setUp() {
        BackendServer.start();
        LoginResult mina = Accounts.register("mina");
        joon = Accounts.register("joon");
        // Each account signs in and sends a request to the other; the second request answers the
        // first. The loop ends signed in as the folder owner, which the rest of setUp needs.
        for (LoginResult[] pair : new LoginResult[][]{{joon, mina}, {mina, joon}}) {
            Accounts.signIn(context, pair[0]);
            ApiServiceGenerator.createService(PeerApiServiceClient.class, CubeEnums.Server.v1)
                    .requestFriend(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), new RequestPeerInput(pair[1].getId())).blockingFirst();
        }
        // The signed-in user's own info is fetched and stored as the login user, so screens that
        // read it see the folder owner.
        SimpleAccountInfo.getInstance(context).setLoginUser(ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getMyUserInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), FendevoCubeUrl.ME.toString()).blockingFirst());
        FolderResult folder = ApiServiceGenerator.createService(FolderApiServiceClient.class, CubeEnums.Server.v1)
                .createFolder(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), new CubeFolderInput("Primes")).blockingFirst();
        JsonObject question = new JsonObject();
        question.addProperty("UserId", joon.getId());
        question.addProperty("Category", "Math");
        question.addProperty("Text", "What is a prime number?");
        // The store assigns the Id on insert and returns the row, so the question's id is read
        // from it.
        questionId = BackendServer.current().store().table("questions").insert(question).get("Id").getAsLong();
        JsonObject item = new JsonObject();
        item.addProperty("FolderId", folder.getId());
        item.addProperty("UserId", mina.getId());
        // ArticleType and ArticleId point the folder item at the question, and UserId marks it as
        // the folder owner's.
        item.addProperty("ArticleType", "Question");
        item.addProperty("ArticleId", questionId);
        BackendServer.current().store().table("folderItems").insert(item);

        // The folder is passed both as an id and as the Serializable folder object.
        Intent intent = new Intent(context, FolderItemActivity_.class).putExtra("folderId", folder.getId()).putExtra("folder", folder);
        FolderItemActivity_ activity = Robolectric.buildActivity(FolderItemActivity_.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Rows load asynchronously; the question's text showing means the list is filled before
        // the tests read it.
        assertTrue(RecordingView.until(() -> Screens.showsContaining(screen, "What is a prime number?")));
        // Found by its tag so the tests can reach the list's views and its child fragment manager.
        list = (FolderItemListFragment) activity.getSupportFragmentManager().findFragmentByTag("FolderItemListFragment");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Taps the row's menu, then the menu's button. */
    private void menu(int button) {
        // The menu opens as a popup window, so its content is fetched from the application
        // shadow's latest popup, not from the activity's views.
        Screens.tap(list.getView().findViewById(R.id.imageButtonItemMenu));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A button with zero width has not been laid out yet; tapping it before layout could miss.
        RecordingView.until(() -> menu.findViewById(button).getWidth() > 0);
        Screens.tap(menu.findViewById(button));
    }

    private View dialog(String tag) {
        // Dialogs opened from a row are shown through the list fragment's child fragment manager,
        // not the activity's, so they are looked up there.
        assertTrue(RecordingView.until(() -> list.getChildFragmentManager().findFragmentByTag(tag) != null));
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag(tag);
        View view = dialog.getDialog().getWindow().getDecorView();
        // The dialog's window is laid out before its view is returned, so taps land on real
        // bounds.
        RecordingView.until(() -> view.getWidth() > 0);
        return view;
    }

    @Test
    public void questionAndItsAuthorStandOnDifferentRows() {
        // The folder holds a single item, so the first child is the question's row.
        View row = ((ListView) list.getView().findViewById(R.id.listViewFolderItem)).getChildAt(0);
        int[] title = rect(row.findViewById(R.id.textViewQuestionText));
        int[] author = rect(row.findViewById(R.id.imageViewQuestionerUserIcon));
        assertTrue(title[1] > 0 && author[1] > 0);
        // Fails if the vertical spans overlap: a title at top 100 with height 40 and an author
        // icon at top 120 with height 30 give 100 < 150 and 120 < 140, so they overlap and the
        // assertion fails.
        assertFalse(title[0] < author[0] + author[1] && author[0] < title[0] + title[1]);
    }

    /** A view's top on the screen and its height; its width must not be nil. */
    private static int[] rect(View view) {
        int[] at = new int[2];
        // getLocationOnScreen fills the x position at index 0 and the y position at index 1; only
        // y is kept.
        view.getLocationOnScreen(at);
        assertTrue(view.getWidth() > 0);
        // Returns the top and height, so the caller's overlap test works on vertical spans only.
        return new int[]{at[1], view.getHeight()};
    }

    @Test
    public void questionIsReported() {
        menu(R.id.buttonReport);
        View report = dialog("ReportDialog");
        Screens.tap(report.findViewById(R.id.radioReportAbuse));
        // The tap must actually check the reason before the report is sent.
        assertTrue(((RadioButton) report.findViewById(R.id.radioReportAbuse)).isChecked());
        Screens.tap(report.findViewById(R.id.buttonReport));

        // The report is sent asynchronously, so this polls until exactly one row exists.
        assertTrue(RecordingView.until(() -> BackendServer.current().store().table("reports").size() == 1));
        JsonObject stored = BackendServer.current().store().table("reports").all().get(0);
        assertEquals("Question", stored.get("Stuff").getAsString());
        // AnchorId is compared as a string, so it matches however the store typed the number.
        assertEquals(String.valueOf(questionId), stored.get("AnchorId").getAsString());
    }

    @Test
    public void questionIsSharedWithAFriend() {
        menu(R.id.buttonShare);
        // Sharing goes through the share dialog's in-app option, which then opens the friend
        // picker.
        Screens.tap(dialog("ShareQuestion").findViewById(R.id.textViewShareFendevo));
        View picker = dialog("PeerSelectNewDialogFragment");
        RecyclerView friends = picker.findViewById(R.id.mRecyclerView);
        // The picker's rows bind asynchronously; position 0 has no view holder until the friends
        // have loaded.
        assertTrue(RecordingView.until(() -> friends.findViewHolderForAdapterPosition(0) != null));
        assertTrue(Screens.shows(friends, "joon"));
        // The only friend is the question's author, so the first row is the one picked.
        Screens.tap(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectUserIcon));
        Screens.tap(picker.findViewById(R.id.buttonToolbarDone));

        // Delivery is checked on the recipient's inbox: an entry with the shared-article verb
        // whose ContentId is this question.
        assertTrue(RecordingView.until(() -> BackendServer.current().store().table("inbox").where("UserId", joon.getId()).stream()
                .anyMatch(m -> "ArticleShared".equals(m.get("Verb").getAsString()) && m.get("ContentId").getAsLong() == questionId)));
    }

    @Test
    public void takingBackMyCuriosityKeepsTheQuestion() {
        View screen = list.getView();
        // The reply button opens the curiosity dialog; choosing a concept turns answer alerts on,
        // and the button's label changes to the turn-off text.
        Screens.tap(screen.findViewById(R.id.relativeLayoutButtonReply));
        Screens.tap(dialog("QuestionCuriosity").findViewById(R.id.textViewCuriosityConcept));
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "답변 알림 끄기")));

        // Opening the dialog again and choosing none turns alerts back off, so the label returns
        // to the turn-on text.
        Screens.tap(screen.findViewById(R.id.relativeLayoutButtonReply));
        Screens.tap(dialog("QuestionCuriosity").findViewById(R.id.textViewCuriosityNone));
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "답변 알림 켜기")));
        // Turning curiosity off must not remove the question from the folder.
        assertTrue(Screens.showsContaining(screen, "What is a prime number?"));
    }
}
