/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: the library's error log, written to the Android log.
 */
package com.danielpark.httpconnection.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "HttpConnection";
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
