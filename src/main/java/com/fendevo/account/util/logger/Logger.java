/*
 * Lazily created singleton that writes messages to Android Logcat under one fixed tag, and drops
 * them when logging is off. The on/off flag is read from FendevoAccountSdk.getLogState() only
 * once, when the instance is first built, so a later change to that state does not reach an
 * existing Logger.
 */
package com.fendevo.account.util.logger;

import android.util.Log;

import com.fendevo.account.FendevoAccountSdk;

/**
 * Logcat logging class
 */

public class Logger {
    private static Logger instance = null;

    private final String tag = "FendevoAccountSdk";

    private boolean enabled;

    private Logger() {
        enabled = FendevoAccountSdk.getLogState();
    }

    public final static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void v(String msg) {
        if (enabled) {
            // Joining with "" turns a null message into the text null before it is logged.
            Log.v(tag, "" + msg);
        }
    }

    public void d(String msg) {
        if (enabled) {
            Log.d(tag, "" + msg);
        }
    }

    public void e(String msg) {
        if (enabled) {
            Log.e(tag, "" + msg);
        }
    }

    public void i(String msg) {
        if (enabled) {
            Log.i(tag, "" + msg);
        }
    }

    public void w(String msg) {
        if (enabled) {
            Log.w(tag, "" + msg);
        }
    }

    public void wtf(String msg) {
        if (enabled){
            Log.wtf(tag,"" + msg);
        }
    }
}
