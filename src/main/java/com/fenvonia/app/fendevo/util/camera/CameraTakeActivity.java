/*
 * Runs the photo flow for one request. onCreate posts a CameraTakeRunnable on a fresh start,
 * runTake creates an image file and posts a CameraTakeWithPathRunnable with its path, and
 * runTakeWithPath launches the camera or a gallery chooser. The file path is the shared state: it
 * is kept in onSaveInstanceState so that onActivityResult still knows where the photo went if the
 * activity is recreated. On return, a gallery pick is copied into that file and a non-empty file
 * is reported with its orientation; anything else finishes with RESULT_CANCELED.
 */
package com.fenvonia.app.fendevo.util.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fenvonia.app.fendevo.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.CameraTakeRunnable;
import unnamed.CameraTakeWithPathRunnable;

/**
 * Takes a photo through Android's camera intent (or, unless only the camera is allowed, lets the user pick
 * one from the gallery instead) and returns it: RESULT_OK with the extras "file_path" (the photo's file) and
 * "orientation" (true for a landscape picture); RESULT_CANCELED when the user backs out.
 */
public class CameraTakeActivity extends Activity {
    /**
     * Request code for the camera or chooser launch; results with any other code are ignored.
     */
    private static final int REQUEST_TAKE = 1;
    /**
     * Bundle key under which path survives activity recreation.
     */
    private static final String STATE_PATH = "path";

    private boolean useOnlyCamera;
    /**
     * Path of the file the photo is written to; while it is still null when a result arrives, the
     * result is treated as cancelled.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useOnlyCamera = getIntent().getBooleanExtra(CameraTakeBuilder.EXTRA_USE_ONLY_CAMERA, false);

        // A restored instance only recovers the path and waits for onActivityResult; posting again
        // would start a second capture.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString(STATE_PATH);
        } else {
            // Posting to the decor view runs the runnable on the main thread after onCreate
            // returns, not during it.
            getWindow().getDecorView().post(CameraTakeRunnable.create(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PATH, path);
    }

    /**
     * Takes the photo into a new image file.
     */
    public void runTake() {
        try {
            // If the file can't be created, the activity ends as cancelled, since there is nowhere
            // to store the photo.
            File file = FileUtil.createImageFile(this, "jpg");
            getWindow().getDecorView().post(CameraTakeWithPathRunnable.create(this, file.getAbsolutePath()));
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Takes the photo into the file at path.
     */
    public void runTakeWithPath(String path) {
        this.path = path;
        // The camera app receives a content URI from the FileProvider with this authority rather
        // than a file path; write access to it is granted through the flag below.
        Uri photoUri = FileProvider.getUriForFile(this, "com.fenvonia.app.fendevo.provider", new File(path));

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent intent = camera;
        // Without the camera-only restriction, a chooser is shown whose main target is the gallery
        // pick, with the camera intent offered as an extra initial option.
        if (!useOnlyCamera) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery.setType("image/*");
            intent = Intent.createChooser(gallery, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }

        try {
            // If no activity can handle the intent, the exception ends the activity as cancelled.
            startActivityForResult(intent, REQUEST_TAKE);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE) return;

        // Success needs both RESULT_OK and a known path.
        if (resultCode == RESULT_OK && path != null) {
            try {
                // A gallery pick comes as a content URI: its picture is copied into the photo file.
                if (data != null && data.getData() != null) {
                    copy(data.getData(), new File(path));
                }

                File file = new File(path);
                // An empty file means no picture reached it, and the result falls through to
                // RESULT_CANCELED.
                if (file.length() > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the bounds are decoded, so no bitmap is allocated; e.g. 4000x3000 gives
                    // orientation true, while 3000x4000 and a square picture give false.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);

                    Intent result = new Intent();
                    result.putExtra("file_path", path);
                    result.putExtra("orientation", options.outWidth > options.outHeight);
                    setResult(RESULT_OK, result);
                    finish();
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Streams the content behind uri into dest in 8 KB chunks, overwriting dest; both streams are
     * closed even when a read or write throws.
     */
    private void copy(Uri uri, File dest) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
