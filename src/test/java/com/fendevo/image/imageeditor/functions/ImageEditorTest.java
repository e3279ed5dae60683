/*
 * Robolectric tests of ImageEditor's cropping and dragging, run against a real decoded picture.
 * setUp writes a 300x300 PNG to the activity's cache directory: rows 0–149 are red and rows
 * 150–299 are blue. Each test gives the editor that picture's Uri, then sizes it with layout, then
 * reads getCroppedBitmap or draws it. Because of the colour split, a pixel's colour shows which
 * half of the picture a crop row came from. The aspect and the picture are always set before
 * layout, and results are read only after it.
 */
package com.fendevo.image.imageeditor.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * NATIVE graphics mode makes Bitmap and Canvas draw real pixels, and the getPixel assertions
 * depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {

    /**
     * A fresh editor is built for every test in setUp, so no state carries over between tests.
     */
    private ImageEditor editor;
    private Uri picture;

    @Before
    public void setUp() throws Exception {
        // A fully set-up activity gives the view a real context and a cache directory for the
        // temporary picture.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new ImageEditor(activity, Robolectric.buildAttributeSet().build());

        // A square picture, 300 x 300: its top half red, its bottom half blue.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled blue first and then rows 0–149 are painted red, so the colour
        // boundary sits exactly at y = 150.
        bitmap.eraseColor(Color.BLUE);
        new Canvas(bitmap).drawRect(0, 0, 300, 150, paint(Color.RED));
        File file = File.createTempFile("picture", ".png", activity.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless and ignores the quality argument, so the decoded pixels equal Color.RED
        // and Color.BLUE exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        picture = Uri.fromFile(file);
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /**
     * EXACTLY specs force the given size whatever the view would ask for, and layout places it at
     * the origin, as a parent would.
     */
    private void layout(int width, int height) {
        editor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        editor.layout(0, 0, width, height);
    }

    @Test
    public void cropsThePictureToTheSetAspect() {
        // A 2:1 frame on a 300-wide picture: the widest crop that fits is 300 x 150, which is what
        // the assertions below expect.
        editor.setAspectXY(2, 1);
        editor.setMaxOutputXY(1280, 1280);
        editor.setImageUri(picture);
        layout(800, 1200);

        Bitmap cropped = editor.getCroppedBitmap();

        // The frame sits on the picture's middle: red above, blue below.
        assertNotNull(cropped);
        assertEquals(300, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
        // A centred 150-high frame covers picture rows 75–224. Crop row 10 is picture row 85 (red)
        // and crop row 140 is picture row 215 (blue).
        assertEquals(Color.RED, cropped.getPixel(150, 10));
        assertEquals(Color.BLUE, cropped.getPixel(150, 140));
    }

    @Test
    public void aDraggedPictureSnapsBackToCoverTheFrame() {
        editor.setAspectXY(2, 1);
        editor.setImageUri(picture);
        layout(800, 1200);

        // Drags the picture 600 px down: the frame's top would be left uncovered.
        long now = SystemClock.uptimeMillis();
        // The touch starts at the centre of the 800 x 1200 view, and the move below takes it 600
        // px further down.
        editor.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 600, 0));
        editor.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 400, 1200, 0));
        editor.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 400, 1200, 0));
        // Advancing the main looper's clock by two seconds lets any animation posted to it finish
        // before the crop is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The picture glided back until its top meets the frame's: the crop is its red top half.
        Bitmap cropped = editor.getCroppedBitmap();
        // With the picture's top on the frame's top, crop rows 0–149 are picture rows 0–149, all
        // red. So both sampled rows must be red.
        assertEquals(150, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(150, 10));
        assertEquals(Color.RED, cropped.getPixel(150, 140));
    }

    @Test
    public void aFileThatIsNoPictureIsDrawnWithoutACrash() throws Exception {
        // A file picked as a picture that can't be decoded, e.g. a damaged download.
        File file = File.createTempFile("broken", ".jpg", editor.getContext().getCacheDir());
        // The temporary file gets text bytes that no image decoder accepts.
        FileOutputStream out = new FileOutputStream(file);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();

        editor.setImageUri(Uri.fromFile(file));
        layout(800, 1200);

        // There is no assertion: the test passes as long as drawing returns without throwing.
        editor.draw(new Canvas(Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888)));
    }
}
