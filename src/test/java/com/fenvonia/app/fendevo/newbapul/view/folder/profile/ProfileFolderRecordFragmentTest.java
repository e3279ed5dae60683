/*
 * Follows a folder from its creation on the user's own profile to opening it with a scrapped
 * question, against the local backend. The test stores a question for the signed-in user and opens
 * the profile with no user extra. It switches to the scrap tab, makes a folder named Primes from
 * the create-new cell and its name dialog, and checks that the stored row belongs to the user. It
 * then adds the question to that folder through FolderEditor_, taps the folder's cell and builds
 * FolderItemActivity_ from the started intent, whose item row is polled for.
 */
package com.fenvonia.app.fendevo.newbapul.view.folder.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderItem;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.FolderEditor_;
import com.fenvonia.app.fendevo.page.question.FolderItemActivity_;
import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On one's own profile the folder page makes a folder from its create-new cell; a question
 * scrapped into it (as the scrap dialog adds it) shows when the folder is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFolderRecordFragmentTest {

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

    /**
     * Returns null while the view is not yet inflated, and the polling below relies on that.
     */
    private static View find(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void folderIsMadeAndOpensWithItsScrappedQuestion() {
        // register returns the account, and its id marks the owner of both the question and the
        // folder.
        LoginResult mina = Accounts.register("mina");
        Accounts.signInAsLoginUser(context, mina);
        JsonObject question = new JsonObject();
        question.addProperty("UserId", mina.getId());
        question.addProperty("Category", "Math");
        question.addProperty("Text", "What is a prime number?");
        // insert hands back the stored row, so its generated Id becomes the scrap's articleId.
        int questionId = BackendServer.current().store().table("questions").insert(question).get("Id").getAsInt();

        // My own profile (userId 0), its scrap tab.
        BapullerDetailActivity profile = Robolectric.buildActivity(BapullerDetailActivity.class,
                new Intent(context, BapullerDetailActivity.class)).setup().get();
        // The window's root is kept so the polls below can look up views that the tab adds later.
        View screen = profile.getWindow().getDecorView();
        Screens.tap(profile.findViewById(R.id.relativeLayoutProfileScrap));
        // The folder list appears after the tap, so the create-new cell is polled for until it is
        // visible.
        assertTrue(RecordingView.until(() -> {
            View create = find(screen, R.id.relativeLayoutFolderCreateNew);
            return create != null && create.getVisibility() == View.VISIBLE;
        }));
        Screens.tap(find(screen, R.id.relativeLayoutFolderCreateNew));
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dialog finish showing before its input field is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) nameDialog.findViewById(R.id.editTextDialogInput)).setText("Primes");
        Screens.tap(nameDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The new title showing on the page is the sign that the folder was created.
        assertTrue(RecordingView.until(() -> Screens.shows(screen, "Primes")));
        // The row is looked up by its title, the only key the screen gave it.
        JsonObject folder = BackendServer.current().store().table("folders").first("Title", "Primes");
        assertEquals(mina.getId(), folder.get("UserId").getAsInt());

        CubeFolderItemInput scrap = new CubeFolderItemInput();
        scrap.articleType = CubeEnums.Stuff.Question;
        scrap.articleId = questionId;
        // The listener may run after addItem returns, so the item it hands back is kept in an
        // AtomicReference for the poll below.
        AtomicReference<CubeFolderItem> added = new AtomicReference<>();
        FolderEditor_.getInstance_(context).addItem(folder.get("Id").getAsInt(), scrap, new FolderItemApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(int statusCode, CubeFolderItem item) {
                added.set(item);
            }

            // A failure leaves the reference empty, so it shows up as the poll below failing.
            @Override
            public void onFailure(int statusCode, String message) {
            }
        });
        assertTrue(RecordingView.until(() -> added.get() != null));

        // The folder's cell opens its items.
        View cell = null;
        // Keeps the last visible folder cell among the touchables; Primes is the only folder made
        // here.
        for (View v : screen.getTouchables()) {
            if (v.getId() == R.id.relativeLayoutFolder && v.getVisibility() == View.VISIBLE) cell = v;
        }
        Screens.tap(cell);
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(FolderItemActivity_.class.getName(), opened.getComponent().getClassName());
        // The folder id travels as folderId; the default of 0 would not match the stored id.
        assertEquals(folder.get("Id").getAsInt(), opened.getIntExtra("folderId", 0));

        FolderItemActivity_ items = Robolectric.buildActivity(FolderItemActivity_.class, opened).setup().get();
        View itemScreen = items.getWindow().getDecorView();
        // The title is checked at once, while the item row is polled for because the items load
        // after the screen opens.
        assertTrue(Screens.shows(itemScreen, "Primes"));
        // The row shows the asker and the question's text.
        assertTrue(RecordingView.until(() -> Screens.showsContaining(itemScreen, "What is a prime number?")));
    }
}
