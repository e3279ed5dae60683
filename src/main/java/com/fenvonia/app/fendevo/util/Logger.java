/*
 * Wraps android.util.Log behind one lazily created shared instance that logs every message under a
 * fixed tag, and only when the dev-API flag was set at construction; otherwise each call does
 * nothing.
 */
package com.fenvonia.app.fendevo.util;

import android.util.Log;

import com.fenvonia.app.fendevo.model.CommonValue;

@Deprecated
public class Logger {

    private final String tag;
    /**
     * Copied once from CommonValue.IS_DEV_API in the constructor, so an existing instance keeps
     * the value it was built with.
     */
    private boolean devMode;
    private static Logger instance;

    public Logger() {
        this.tag = "DEVLOG";
        this.devMode = CommonValue.IS_DEV_API;
    }

    /**
     * Logger 객체를 생성함
     */
    @Deprecated
    public static final synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
            // synchronized - 멀티 스레드 환경에서 하나의 스레드만 접근할 수 있도록 함
        }
        return instance;
    }

    public void v(String msg) {
        // Prefixing with "" turns a null msg into the text "null" before it reaches Log.
        if (devMode) Log.v(tag, "" + msg);
    }

    public void d(String msg) {
        if (devMode) Log.d(tag, "" + msg);
    }

    public void e(String msg) {
        if (devMode) Log.e(tag, "" + msg);
    }

    public void i(String msg) {
        if (devMode) Log.i(tag, "" + msg);
    }

    public void w(String msg) {
        if (devMode) Log.w(tag, "" + msg);
    }

    public void wtf(String msg) {
        if (devMode) Log.wtf(tag, "" + msg);
    }
}
