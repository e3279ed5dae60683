/*
 * Builds a 400 by 400 count-down view inside a real activity, changes its progress width and color
 * after the first layout, then draws it into a bitmap. The test checks one pixel on the ring and
 * one pixel just inside it.
 */
package com.fenvonia.app.studyroom2.view.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The count-down ring drawn with the width and color set on it after it was made. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountDownCircleViewTest {

    @Test
    public void theRingIsDrawnWithTheProgressWidthAndColorSetOnIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownCircleView view = new CountDownCircleView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setCount(2);
        // Runs the pending main-looper work so the view is laid out at 400 by 400; until then
        // getWidth and getHeight are 0, and createBitmap would throw.
        shadowOf(Looper.getMainLooper()).idle();

        view.setProgressWidth(10);
        view.setProgressColor(0xffff0000);
        // Lets any work posted by the two setters run before the draw below.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // at 22.5 degrees from the centre: the ring 10 wide at the edge, nothing inside it
        assertEquals(0xffff0000, bitmap.getPixel(380, 275));
        // The centre is (200, 200), so (362, 267) lies about 175 px out, short of the 190 to 200
        // px band that holds (380, 275) at 195 px.
        assertEquals(0, bitmap.getPixel(362, 267));
    }
}
