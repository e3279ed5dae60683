/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics, not served by any registry): keeps the fields set on
 * it and logs each hit it is given; nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();

    Tracker() {
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Logs the hit, with the tracker's own fields under the hit's. */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(fields);
        if (hit != null) {
            all.putAll(hit);
        }
        Log.d("GAv4", "hit " + all);
    }
}
