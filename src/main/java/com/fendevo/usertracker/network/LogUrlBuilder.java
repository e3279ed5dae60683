/*
 * Maps a LogType to its endpoint by appending a fixed path to UserTrackerURL's base URL. The base
 * URL depends on the debug flag at the time of the call.
 */
package com.fendevo.usertracker.network;

import com.fendevo.usertracker.util.log.LogType;

import java.util.Locale;

public class LogUrlBuilder {

    public static String getUrl(LogType method) {
        // A null method throws instead of returning a URL.
        if (method == null) {
            throw new IllegalArgumentException("method can't be null.");
        }

        String baseUrl = UserTrackerURL.getBaseUrl();
        String url = null;
        // A LogType constant not handled by this switch leaves url null, and null is returned.
        switch (method) {
            case LOG_INPUT:
                url = String.format(Locale.US, "%s/log", baseUrl);
                break;
            case APP_LOG_INPUT:
                url = String.format(Locale.US, "%s/log/app/action", baseUrl);
                break;
            case APP_VIEW_LOG_INPUT:
                url = String.format(Locale.US, "%s/log/app/view", baseUrl);
                break;
        }
        return url;
    }
}
