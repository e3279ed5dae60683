/*
 * A static, synchronized holder for the SDK's global settings, written by initialize and read by
 * the token store and request code.
 */
package com.fendevo.account;

import android.content.Context;

import com.fendevo.account.exception.FendevoSdkNotInitializedException;

/**
 * The account SDK's settings: the account server's base URL, whether the SDK logs, and the application context
 * its token store keeps the token in. Until initialize is called the SDK has no server (getURL throws) and keeps
 * tokens in memory only. The URL goes through server.ServerSetting, so the setting "fendevo.server" sends the
 * SDK's HttpURLConnection requests to the replacement server.
 */
public class FendevoAccountSdk {

    private static Context context;
    private static String url;
    private static boolean logState;

    public static synchronized void initialize(Context appContext, String serverUrl, boolean enableLog) {
        // Keeping the application context rather than the given one avoids holding an Activity; a
        // null argument leaves the SDK without persistent storage.
        context = appContext == null ? null : appContext.getApplicationContext();
        url = serverUrl;
        logState = enableLog;
    }

    public static synchronized String getURL() {
        // Throws until initialize has set a URL; each call passes the stored URL through the
        // rewrite and leaves the stored value unchanged.
        if (url == null) throw new FendevoSdkNotInitializedException("FendevoAccountSdk is not initialized");
        return server.ServerSetting.rewrite(url);
    }

    public static synchronized boolean getLogState() {
        return logState;
    }

    static synchronized Context getContext() {
        return context;
    }
}
