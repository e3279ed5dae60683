/*
 * Gives each activity its own settings helper, tracker and image-result helper, made fresh in
 * every onCreate, and tracks whether it is resumed. The flag is set after super.onResume and
 * cleared before super.onPause, so the base class's own resume and pause work always sees it
 * false.
 */
package com.fenvonia.app.fendevo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.Logger;

/**
 * Base of the newer activities. A subclass's onCreate sets its layout and then calls initViews()
 * (look the views up) and afterViews() (fill and wire them). Settings, the tracker and the image
 * result helper are ready once super.onCreate returns.
 */
public abstract class FendevoActivity extends AppCompatActivity {

    protected static final Logger LOG = Logger.getInstance();

    protected SharedPref mSharedPref;
    protected GoogleAnalyticsFendevoTracker mTracker;
    protected ActivityResultForImage mActivityResultForImage;

    /**
     * Starts false, so the activity counts as not resumed from creation until its first onResume.
     */
    private boolean isActivityResumed = false;

    protected abstract void initViews();

    protected abstract void afterViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPref = new SharedPref(this);
        mTracker = new GoogleAnalyticsFendevoTracker();
        mActivityResultForImage = new ActivityResultForImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityResumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so that anything run during pausing already sees the
        // activity as not resumed.
        isActivityResumed = false;
        super.onPause();
    }

    /**
     * True between onResume and onPause, when it is safe to show dialogs and change fragments.
     */
    public boolean isActivityResumed() {
        return isActivityResumed;
    }
}
