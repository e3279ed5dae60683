/*
 * Sets up process-wide services. Image loading is configured once in onCreate, and an analytics
 * tracker is created lazily and cached on the instance, so every caller of getTracker shares the
 * same Tracker object.
 */
package com.fenvonia.app.fendevo;

import android.app.Application;

import com.fenvonia.app.fendevo.util.HttpsImageDownloader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.androidannotations.annotations.EApplication;

/**
 * The application: holds the analytics tracker the screens and beans share, and sets up Universal
 * Image Loader (with the HTTPS-aware downloader) before any view asks it for an image.
 */
@EApplication
public class DefaultApplication extends Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // The image loader singleton must be initialised before its first display call, and
        // Application.onCreate runs before any activity is created. createSimple gives the default
        // display options used when a call passes none.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new HttpsImageDownloader(this))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The tracker is made on first use and then shared, so every screen reports under one
     * tracker configured by R.xml.app_tracker.
     */
    synchronized public Tracker getTracker() {
        // Because the method is synchronized, two threads cannot both see null and create two
        // trackers.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return mTracker;
    }
}
