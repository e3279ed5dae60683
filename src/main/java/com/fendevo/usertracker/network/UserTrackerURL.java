/*
 * Holds a process-wide debug flag that picks the test or production base URL. Each setDebug call
 * affects every later getBaseUrl call.
 */
package com.fendevo.usertracker.network;

public class UserTrackerURL {
    /**
     * Defaults to false, so the production URL is used until setDebug(true).
     */
    private static boolean debug = false;

    protected static String getBaseUrl(){
        String baseUrl;
        if(debug){
            baseUrl = "https://api-test.tracker.example/v1";
        }else{
            baseUrl = "https://api.tracker.example/v1";
        }
        return baseUrl;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
