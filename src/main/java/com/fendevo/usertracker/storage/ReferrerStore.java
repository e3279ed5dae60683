/*
 * Reads and writes one string under a single key in private SharedPreferences. It uses the
 * application context, so the store never holds an activity.
 */
package com.fendevo.usertracker.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the install referrer (InstallReferrerReceiver stores it) in the SDK's own preferences.
 */
public class ReferrerStore {
    private static final String PREFS_NAME = "com.fendevo.usertracker";
    private static final String KEY_REFERRER = "referrer";

    private final SharedPreferences prefs;

    public ReferrerStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getReferrer() {
        // Returns null when nothing is stored.
        return prefs.getString(KEY_REFERRER, null);
    }

    /**
     * A null referrer removes the stored one.
     */
    public void setReferrer(String referrer) {
        // apply writes in the background, so getReferrer sees the change at once while the disk
        // write happens later.
        prefs.edit().putString(KEY_REFERRER, referrer).apply();
    }
}
