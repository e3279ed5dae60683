/*
 * Drives the board modify screen against the local backend with a post that carries one stored
 * photo. The test first puts a PNG in the backend store and an images row that points at it on the
 * image host. It then creates the post through the real board API client, using the default
 * headers of the user signed in by the setup. The screen opened with that post must load the
 * photo, take new text and, on done, save the post with a newly stored image.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.board.BoardApiServiceClient;
import com.fenvonia.app.fendevo.start.AppRunner;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import server.BackendServer;
import server.Hosts;
import server.Store;

/** A board post with a photo modified on the modify screen: its photo loads from the image host through the setting and is sent again with the new text. */
@RunWith(RobolectricTestRunner.class)
public class BoardModifyActivityTest {

    /**
     * Starts the activities and polls for conditions; its waitFor lets the screen's network work
     * finish before the test goes on.
     */
    private final AppRunner app = new AppRunner();
    private Context context;

    @Before
    public void signIn() {
        // The server starts before the account is registered and signed in, and the teardown stops
        // it after every test.
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        Accounts.signIn(context, Accounts.register("mina"));
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void postWithPhotoIsModifiedAndSaved() throws Exception {
        Store store = BackendServer.current().store();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 30 bitmap compressed at full quality; its size matches the OriginalWidth
        // and OriginalHeight stored with it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonObject image = new JsonObject();
        // putFile returns the stored file's name, so the row's address points at a file in the
        // store under the image host.
        image.addProperty("OriginalFilename", "https://" + Hosts.IMAGES + "/images/" + store.putFile("photo.png", "image/png", png.toByteArray()));
        image.addProperty("OriginalWidth", 40);
        image.addProperty("OriginalHeight", 30);
        // insert returns the stored row, and its Id is what the post's ImageIds refer to.
        int imageId = store.table("images").insert(image).get("Id").getAsInt();
        CubeBoardInput input = new CubeBoardInput();
        input.setText("Who solved problem 7?");
        input.setCategory(CubeEnums.BoardCategory.고등);
        input.setImageIds(new int[]{imageId});
        // blockingFirst waits for the create call, so the post is in the store before the screen
        // opens.
        BoardPostResult post = ApiServiceGenerator.createService(BoardApiServiceClient.class, CubeEnums.Server.v1)
                .createBoard(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), input).blockingFirst();

        // the post's menu (BoardListFragment, BoardDetailFragment) opens the modify screen with the post
        Activity modify = app.start(new Intent(context, BoardModifyActivity.class).putExtra("modify", post));
        ImageView photo = modify.findViewById(R.id.boardWriteImageView);
        // Waiting for a drawable makes sure the photo has loaded before the text is changed and
        // the post is sent.
        app.waitFor("the post's photo", () -> photo.getDrawable() != null);
        ((EditText) modify.findViewById(R.id.boardWriteEditText)).setText("Solved it myself");
        Screens.tap(modify.findViewById(R.id.buttonToolbarDone));
        // The screen finishing is taken as the sign that the save is done, and the store is read
        // only after it.
        app.waitFor("the modified post saved", modify::isFinishing);

        // The post created above is the only one in the table, so it is row 0.
        JsonObject saved = store.table("boardPosts").all().get(0);
        assertEquals("Solved it myself", saved.get("Text").getAsString());
        JsonArray images = saved.getAsJsonArray("ImageIds");
        assertEquals(1, images.size());
        // A different id, together with two rows in images, shows that the photo was stored again
        // as a new image and the old id was not reused.
        assertNotEquals(imageId, images.get(0).getAsInt());
        assertEquals(2, store.table("images").size());
    }
}
