/*
 * Drives the camera flow end to end under Robolectric. A caller asks CameraTakeBuilder for a
 * photo, and the intent it starts opens CameraTakeActivity. That activity then fires an
 * image-capture intent carrying a shared output Uri. The test writes a JPEG where that Uri points,
 * feeds back the capture result, and checks both the activity's result intent and the path
 * ActivityResultForImage hands to its listener. The second test covers a cancelled capture. The
 * @Before step clears FileProvider's static root cache so that each test's fresh cache directory
 * is resolved anew.
 */
package com.fenvonia.app.fendevo.util.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTakeActivityTest {

    /** A photo taken in the camera comes back as the file that ActivityResultForImage hands on for 1025. */
    @Test
    public void takenPhotoReachesTheCallerAsItsFile() throws Exception {
        // Gives the shadow camera service one camera at index 0 for the activity to find.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder starts CameraTakeActivity for a result from the caller; the request code it
        // arrives with for REQUEST_CAMERA in camera-only mode is asserted to be 1025.
        CameraTakeBuilder.getInstance().setRequestCode(CommonValue.REQUEST_CAMERA).setUseOnlyCamera(true).build(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1025, started.requestCode);

        CameraTakeActivity camera = Robolectric.buildActivity(CameraTakeActivity.class, started.intent).setup().get();
        // Lets queued main-looper tasks run before the camera's started capture intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        // The camera app writes a landscape picture into the file the activity shared with it.
        File photo = new File(camera.getExternalCacheDir(), output.getLastPathSegment());
        // 40 by 20 pixels is wider than tall, so the result is expected to carry the orientation
        // extra set to true.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Delivers RESULT_OK with no data intent, as camera apps do when they write into
        // EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(photo.getAbsolutePath(), result.getStringExtra("file_path"));
        // The default is false, so this passes only if the activity put the flag in with value
        // true.
        assertTrue(result.getBooleanExtra("orientation", false));

        // A one-element array lets the anonymous listener write back the path it receives.
        final String[] received = new String[1];
        new ActivityResultForImage().onActivityResult(CommonValue.REQUEST_CAMERA, Activity.RESULT_OK, result, caller, null,
                new ActivityResultForImage.OnFendevoActivityResultListener() {
                    @Override
                    public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {
                    }

                    @Override
                    public void onSuccessActivityResult(int requestCode, String filePath) {
                        received[0] = filePath;
                    }

                    @Override
                    public void onFailActivityResult(int requestCode) {
                    }
                });
        // The listener got the same absolute path, so ActivityResultForImage passes the file
        // through unchanged for this request code.
        assertEquals(photo.getAbsolutePath(), received[0]);
    }

    /** Backing out of the camera leaves no picture: the caller gets RESULT_CANCELED. */
    @Test
    public void cancelledCameraReturnsCanceled() {
        // Sets the camera-only flag directly instead of using the builder; the explicit class name
        // routes the intent to CameraTakeActivity.
        Intent intent = new Intent().putExtra(CameraTakeBuilder.EXTRA_USE_ONLY_CAMERA, true);
        intent.setClassName("com.fenvonia.app.fendevo", CameraTakeActivity.class.getName());
        CameraTakeActivity camera = Robolectric.buildActivity(CameraTakeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent capture = shadowOf(camera).getNextStartedActivity();
        // No file is written before the cancel result arrives.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        // Passes whether the activity sets no result intent at all or one without a file_path
        // extra.
        assertFalse(shadowOf(camera).getResultIntent() != null && shadowOf(camera).getResultIntent().hasExtra("file_path"));
    }

    /** FileProvider keeps its roots in a static cache; each test has its own cache directory. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads the support FileProvider's private static map by reflection and clears it, so the
        // roots are built again for this test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
