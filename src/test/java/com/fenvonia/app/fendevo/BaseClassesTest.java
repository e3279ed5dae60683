/*
 * Minimal probe subclasses exercise FendevoActivity, FendevoFragment, FendevoFacebookFragment and
 * FendevoDialogFragment. ProbeActivity builds its own content view, adds both fragments
 * synchronously and shows the dialog while being created. The single test then moves the activity
 * through its lifecycle with an ActivityController. Along the way it reads the base classes'
 * fields and the resumed and saved-state flags.
 */
package com.fenvonia.app.fendevo;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The newer screens' bases, started under the application the manifest names: each reaches
 * resumed with the settings, tracker and share dialog its subclasses use, and a fragment knows when
 * its state is saved (dialogs must not be shown then).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

    /**
     * Calls initViews and afterViews itself. viewsMade counts the initViews calls, so the test can
     * tell whether the base called it a second time.
     */
    public static class ProbeActivity extends FendevoActivity {
        int viewsMade;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // android.R.id.custom gives the two fragments a container they can be added to.
            content.setId(android.R.id.custom);
            setContentView(content);
            initViews();
            afterViews();
        }

        @Override
        protected void initViews() {
            viewsMade++;
        }

        @Override
        protected void afterViews() {
            // commitNow adds both fragments before afterViews returns, so they can be found by tag
            // as soon as setup finishes.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.custom, new ProbeFragment(), "fragment")
                    .add(android.R.id.custom, new ProbeFacebookFragment(), "facebook")
                    .commitNow();
            // show commits without waiting, and the dialog fragment is in place by the time setup
            // has run the activity to resumed.
            new ProbeDialogFragment().show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * The probe fragments add nothing of their own: the test only checks what their base classes
     * supply.
     */
    public static class ProbeFragment extends FendevoFragment {
        @Override
        public void onRefresh() {
        }
    }

    public static class ProbeFacebookFragment extends FendevoFacebookFragment {
        @Override
        public void onRefresh() {
        }
    }

    public static class ProbeDialogFragment extends FendevoDialogFragment {
    }

    @Test
    public void newerBasesStartUnderTheApplicationWithSettingsAndTracker() {
        // The application is DefaultApplication_, and its getInstance returns that same object.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DefaultApplication_);
        assertSame(RuntimeEnvironment.getApplication(), DefaultApplication_.getInstance());
        // A setting written through the older generated prefs is read by the newer ones.
        new DefaultPrefs_(RuntimeEnvironment.getApplication()).App_SPenColor().put(0xFF00FF00);

        // setup runs the activity through create, start and resume, so every probe is resumed
        // before the checks below.
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        ProbeActivity activity = controller.get();
        ProbeFragment fragment = (ProbeFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
        ProbeFacebookFragment facebook = (ProbeFacebookFragment) activity.getSupportFragmentManager().findFragmentByTag("facebook");
        ProbeDialogFragment dialog = (ProbeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");

        // A count of 1 shows that only the probe's own onCreate called initViews.
        assertEquals(1, activity.viewsMade);
        assertTrue(activity.isActivityResumed());
        assertEquals(0xFF00FF00, (int) activity.mSharedPref.App_SPenColor().get());
        assertNotNull(activity.mTracker);
        assertNotNull(activity.mActivityResultForImage);
        assertTrue(fragment.isFragmentResumed());
        assertTrue(fragment.isResumed());
        assertEquals(0xFF00FF00, (int) fragment.mSharedPref.App_SPenColor().get());
        assertNotNull(fragment.mTracker);
        assertTrue(facebook.isResumed());
        assertNotNull(facebook.shareDialog);
        assertTrue(dialog.isResumed());
        assertNotNull(dialog.mSharedPref);
        assertNotNull(dialog.mTracker);

        assertFalse(fragment.isAfterSaveInstance());
        // After pause, stop and a state save, the fragment reports its state saved and the
        // activity is no longer resumed.
        controller.pause().stop().saveInstanceState(new Bundle());
        assertTrue(fragment.isAfterSaveInstance());
        assertFalse(activity.isActivityResumed());
        // Starting and resuming again clears the saved-state flag, so dialogs may be shown once
        // more.
        controller.start().resume();
        assertFalse(fragment.isAfterSaveInstance());
    }
}
