/*
 * Robolectric tests of two parts of the photo library. FendevoPhotoLayout's display matrix is
 * checked by mapping the bitmap's bounds through it to see where the picture lands.
 * PhotoViewAttacher's tap and double-tap handling is checked on a plain ImageView. Touch events go
 * in through dispatchTouchEvent as down/up pairs. The main looper is then idled so gesture
 * callbacks posted to it get delivered.
 */
package com.fendevo.image.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FendevoPhotoLayoutTest {

    /**
     * EXACTLY specs fix the view's size, and layout places it at the origin without a parent.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void aPictureIsFittedAndTurnsAboutTheCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FendevoPhotoLayout photo = new FendevoPhotoLayout(activity, Robolectric.buildAttributeSet().build());
        // The view has its 400 x 400 size before the bitmap arrives, so the fit can be computed
        // against it.
        layout(photo, 400, 400);
        photo.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), false);

        RectF shown = new RectF(0, 0, 200, 100);
        photo.getDisplayMatrix().mapRect(shown);
        // The fit scale is min(400/200, 400/100) = 2, giving 400 x 200. Centring it vertically
        // puts its top at (400 - 200) / 2 = 100.
        assertEquals(new RectF(0, 100, 400, 300), shown);

        // Turning 90 degrees about the centre (200, 200) makes the 400 x 200 picture 200 wide and
        // 400 tall. That puts x at 100–300 and y at 0–400.
        photo.setRotationBy(90);
        // mapRect overwrote shown in place, so it is reset to the bitmap's bounds before mapping
        // again.
        shown.set(0, 0, 200, 100);
        photo.getDisplayMatrix().mapRect(shown);
        assertEquals(new RectF(100, 0, 300, 400), shown);
    }

    @Test
    public void aTapIsToldAndADoubleTapZooms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        image.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        activity.setContentView(image);
        layout(image, 200, 200);
        PhotoViewAttacher attacher = new PhotoViewAttacher(image);
        // A final array lets the anonymous listener hand the tap coordinates back to the test.
        final float[] tapped = new float[2];
        attacher.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                tapped[0] = x;
                tapped[1] = y;
            }
        });

        // After one tap, idling a second lets the double-tap timeout pass, so the tap is reported
        // as single. The view-space coordinates equal the touch point.
        tap(image, 50, 60, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(50f, tapped[0], 0.01f);
        assertEquals(60f, tapped[1], 0.01f);

        // A second down 100 ms after the first falls within the platform's double-tap timeout, so
        // the pair zooms from 1 to 1.75.
        tap(image, 100, 100, 0);
        tap(image, 100, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.75f, attacher.getScale(), 0.01f);

        // With animate false the scale changes at once, so no idling is needed before the
        // assertion.
        attacher.setScale(1f, false);
        assertEquals(1f, attacher.getScale(), 0.01f);
    }

    private static void tap(View view, float x, float y, long after) {
        // after shifts both event times forward. Down and up are 20 ms apart, short enough to
        // count as a tap rather than a press.
        long down = SystemClock.uptimeMillis() + after;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
