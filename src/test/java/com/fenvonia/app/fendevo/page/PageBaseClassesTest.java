/*
 * ProbeActivity builds a FrameLayout container in code, adds one plain and one imaging fragment
 * with commitNow and shows a dialog fragment. All three older bases are therefore created under
 * one activity without any layout. The test runs setup and checks the class-wide front flag, the
 * fragments' mActivity and their resumed state. It then pauses, stops and saves state, and checks
 * that the flag clears and that both activity and fragment report isAfterSaveInstance.
 */
package com.fenvonia.app.fendevo.page;

import android.os.Bundle;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The older screens' bases: the activity reports whether the app is in front (the push code stays
 * silent then), and its fragments reach it as mActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PageBaseClassesTest {

    public static class ProbeActivity extends FendevoFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // A framework id serves as the container, so no app layout or id is needed.
            content.setId(android.R.id.custom);
            setContentView(content);
            // commitNow adds both fragments before onCreate returns, so they can be found by tag
            // right after setup.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.custom, new ProbeFragment(), "fragment")
                    .add(android.R.id.custom, new ProbeImagingFragment(), "imaging")
                    .commitNow();
            new ProbeDialogFragment().show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Empty subclasses, so only the bases' own behaviour is exercised.
     */
    public static class ProbeFragment extends FendevoFragment {
    }

    public static class ProbeImagingFragment extends FendevoImagingFragment {
    }

    public static class ProbeDialogFragment extends FendevoDialogFragment {
    }

    @Test
    public void olderBasesStartAndTellWhetherTheAppIsInFront() {
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        ProbeActivity activity = controller.get();
        ProbeFragment fragment = (ProbeFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
        ProbeImagingFragment imaging = (ProbeImagingFragment) activity.getSupportFragmentManager().findFragmentByTag("imaging");

        // isInFront is static, so it is a class-wide flag rather than a property of this instance.
        assertTrue(FendevoFragmentActivity.isInFront);
        assertTrue(fragment.isResumed());
        assertSame(activity, fragment.mActivity);
        assertSame(activity, imaging.mActivity);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog").isResumed());

        // The flag is checked only after all three steps, so the test does not show which of them
        // clears it.
        controller.pause().stop().saveInstanceState(new Bundle());
        assertFalse(FendevoFragmentActivity.isInFront);
        assertTrue(activity.isAfterSaveInstance());
        assertTrue(fragment.isAfterSaveInstance());
    }
}
