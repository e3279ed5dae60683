/*
 * Lazily created singleton that writes each level to android.util.Log under one fixed tag, but
 * only if logging was on when it was created.
 */
package com.fendevo.autoanswer.util;

import android.util.Log;

public class Logger {

    private boolean logEnabled;

    private final String tag = "AutoAnswerLogger";

    private static Logger instance;

    /**
     * The flag is copied once, so AutoAnswerLogger.enable must run before the first getInstance;
     * later toggles do not reach the existing instance.
     */
    private Logger(){
        logEnabled = AutoAnswerLogger.getLogState();
    }

    public static final synchronized Logger getInstance() {
        if(instance==null){
            instance = new Logger();
        }
        return instance;
    }

    public void v(String str) {
        // Appending an empty string turns a null message into the text "null".
        if (logEnabled) Log.v(tag, str + "");
    }

    public void d(String str) {
        if (logEnabled) Log.d(tag, str + "");
    }

    public void e(String str) {
        if (logEnabled) Log.e(tag, str + "");
    }

    public void i(String str) {
        if (logEnabled) Log.i(tag, str + "");
    }

    public void w(String str) {
        if (logEnabled) Log.w(tag, str + "");
    }

    public void wtf(String str) {
        if (logEnabled) Log.wtf(tag, str + "");
    }

}
