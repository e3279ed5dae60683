package com.fenvonia.app.fendevo.newbapul.view.folder;

import android.content.Context;

import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.listener.FolderItemListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderInput;
import com.fenvonia.api.api.model.CubeFolderItem;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.CubeFolderItemListOutput;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.bean.FolderEditor_;
import com.fenvonia.app.fendevo.bean.FolderItemList_;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A folder made through the folder page's presenter takes a scrapped question (FolderEditor, as
 * the scrap dialog adds it), and the folder opened (FolderItemList, read by the folder's item
 * list) shows that question; the profile's folder list counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderListPresenterTest {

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
    public void folderIsMadeTakesAScrappedQuestionAndOpensWithIt() throws Exception {
        LoginResult mina = Accounts.register("mina");
        Accounts.signIn(context, mina);
        JsonObject question = new JsonObject();
        question.addProperty("UserId", mina.getId());
        question.addProperty("Text", "What is a prime number?");
        question.addProperty("Category", "Math");
        int questionId = BackendServer.current().store().table("questions").insert(question).get("Id").getAsInt();

        RecordingView<FolderListContract.View> page = RecordingView.of(FolderListContract.View.class);
        FolderListPresenter presenter = new FolderListPresenter(page.view, LocalDataSource.getInstance(context));
        presenter.createFolder(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), new CubeFolderInput("Primes"));
        FolderResult folder = (FolderResult) page.await("onAddFolder").args[0];
        assertEquals("Primes", folder.getTitle());
        assertEquals(CubeEnums.FolderType.User, folder.getFolderType());

        CubeFolderItemInput scrap = new CubeFolderItemInput();
        scrap.articleType = CubeEnums.Stuff.Question;
        scrap.articleId = questionId;
        AtomicReference<CubeFolderItem> added = new AtomicReference<>();
        FolderEditor_.getInstance_(context).addItem(folder.getId(), scrap, new FolderItemApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(int statusCode, CubeFolderItem item) {
                added.set(item);
            }

            @Override
            public void onFailure(int statusCode, String message) {
            }
        });
        assertTrue(RecordingView.until(() -> added.get() != null));

        AtomicReference<CubeFolderItemListOutput> opened = new AtomicReference<>();
        FolderItemList_.getInstance_(context).setFolderId(folder.getId()).refresh(new FolderItemListApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(int statusCode, CubeFolderItemListOutput output) {
                opened.set(output);
            }

            @Override
            public void onFailure(int statusCode, String message) {
            }
        });
        assertTrue(RecordingView.until(() -> opened.get() != null));
        assertEquals(1, opened.get().folderItems.size());
        assertEquals("What is a prime number?", opened.get().folderItems.get(0).question.getText());

        presenter.requestFolderList(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), mina.getId());
        CubeFolderListOutput folders = (CubeFolderListOutput) page.await("onUpdateFolderList").args[0];
        assertEquals(1, folders.getFolders().size());
        assertEquals(1, folders.getFolders().get(0).getItemCount());
        assertTrue(BackendServer.current().requests().toString()
                .contains("GET api-v1.studyapp.example/v1/folder/" + folder.getId() + "/item"));
    }
}
