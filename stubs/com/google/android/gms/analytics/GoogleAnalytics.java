/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics, play-services-analytics, not served by any
 * registry): hands out trackers that keep their hits on the device and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the given configuration resource (the configuration itself is not read). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
