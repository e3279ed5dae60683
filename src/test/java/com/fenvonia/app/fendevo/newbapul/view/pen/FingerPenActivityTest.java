/*
 * Runs FingerPenActivity on a device that is not a Samsung pen model, draws one stroke on its
 * first page and taps done. The result must be RESULT_OK, with a files extra holding one path to a
 * non-empty image that decodes.
 */
package com.fenvonia.app.fendevo.newbapul.view.pen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.testing.Screens;
import com.fenvonia.app.fendevo.util.FendevoSpen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawing a reply with the finger pen, started as the question detail starts it (request 1028 with
 * questionId and imageCount): a stroke on the page, then done, and the page comes back as one of
 * the "files" the reply is posted with. Off Samsung's pen models (as here) the app takes this pen.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerPenActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawnPageComesBackAsAFile() {
        // Precondition: the device must not count as a supported pen model.
        assertFalse(FendevoSpen.IsSupportedModel());

        Intent intent = new Intent(context, FingerPenActivity.class);
        // These extras match how the question detail starts the activity.
        intent.putExtra("questionId", 7);
        intent.putExtra("imageCount", 0);
        Activity activity = Robolectric.buildActivity(FingerPenActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, so the pages are built before they are
        // read.
        ShadowLooper.idleMainLooper();

        // The draw view is the first child of the first page.
        ViewGroup pages = activity.findViewById(R.id.relativeLayoutDrawView);
        ViewGroup page = (ViewGroup) pages.getChildAt(0);
        View drawView = page.getChildAt(0);
        // All four events share downTime t, so they form one gesture: down at (10, 10), moves at
        // t+20 and t+40 ms, and up at (120, 90) at t+60 ms.
        long t = SystemClock.uptimeMillis();
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 120, 90, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120, 90, 0));
        // Undo becomes enabled once a stroke has been recorded.
        assertTrue(activity.findViewById(R.id.buttonUndo).isEnabled());

        Screens.tap(activity.findViewById(R.id.buttonDone));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String[] files = shadowOf(activity).getResultIntent().getStringArrayExtra("files");
        assertNotNull(files);
        assertEquals(1, files.length);
        // The page was written to disk: the file is non-empty and decodes as a bitmap.
        assertTrue(new File(files[0]).length() > 0);
        assertNotNull(BitmapFactory.decodeFile(files[0]));
    }
}
