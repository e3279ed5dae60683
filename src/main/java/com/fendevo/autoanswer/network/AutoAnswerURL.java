/*
 * Holds a static debug flag, false until setDebug is called, that selects the development or
 * production API address.
 */
package com.fendevo.autoanswer.network;

public class AutoAnswerURL {
    private static boolean debug; // default mode

    public static void setDebug(boolean debug) {
        AutoAnswerURL.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    protected static String getURL() {
        return debug ? "https://api-dev.service.example/api/" : "https://api.service.example/api/";
    }
}
