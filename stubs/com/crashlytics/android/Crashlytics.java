/*
 * Stand-in for Crashlytics (com.crashlytics.sdk.android, Fabric, not served by any registry): keeps the user it is
 * told about and logs the exceptions it is given; no report leaves the device.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private static String userIdentifier;
    private static String userName;
    private static String userEmail;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    /**
     * Only writes an Android log warning; Crashlytics records a non-fatal report instead.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal for user " + userIdentifier + " (" + userName + ", " + userEmail + ")", throwable);
    }
}
