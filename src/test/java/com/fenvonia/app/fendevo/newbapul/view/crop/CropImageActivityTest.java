/*
 * Runs the crop screen the way the reply bar opens it. A red 400 by 300 JPEG is written to the
 * cache directory and passed by path. The next button takes the crop and shows the drawing bar,
 * and done finishes with RESULT_OK and a file_path extra that must decode as an image. The main
 * looper is idled after setup and after next, so the work the screen posts has run before each
 * check.
 */
package com.fenvonia.app.fendevo.newbapul.view.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo of a reply, cropped as the reply bar opens the crop screen (FendevoUtil.openCrop's
 * extras, crop type 1): the crop is taken, shown for drawing, and handed back as "file_path".
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void croppedPhotoComesBackAsAFile() throws Exception {
        // A registered user is signed in as the login user before the screen starts.
        Accounts.signInAsLoginUser(context, Accounts.register("helper"));

        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.RED);
        File file = new File(context.getCacheDir(), "reply_photo.jpg");
        // try-with-resources closes the stream, so the whole JPEG is on disk before the activity
        // reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("crop_type", 1);
        intent.putExtra("image-path", file.getAbsolutePath());
        // create-new-file and autoAnswerQuestion are both false, together with crop_type 1.
        intent.putExtra("create-new-file", false);
        intent.putExtra("autoAnswerQuestion", false);
        // setup drives the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The next button takes the crop; the drawing bar becoming visible is the sign that the
        // screen moved on.
        Screens.tap(activity.findViewById(R.id.cropImageNext));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomEditView).getVisibility());

        Screens.tap(activity.findViewById(R.id.cropImageDone));
        // Done is checked with no wait, so the finish and the result are expected to be set during
        // the tap itself.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("file_path");
        assertNotNull(path);
        // decodeFile returns null for a file it cannot read as an image, so this checks that the
        // saved crop is a real picture.
        assertNotNull(BitmapFactory.decodeFile(path));
    }
}
