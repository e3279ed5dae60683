/*
 * A process-wide singleton bound to the application context. sendAction flattens a TrackingInput
 * plus the app's version and platform into a TrackingPayload and passes it to a new LogTransmitter
 * on each call. The referrer methods read and clear what ReferrerStore holds, and getPromotionCode
 * parses the referrer as a query string.
 */
package com.fendevo.usertracker;

import android.content.Context;
import android.net.Uri;

import com.fendevo.usertracker.info.AppInfo;
import com.fendevo.usertracker.model.TrackingPayload;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.network.LogTransmitter;
import com.fendevo.usertracker.storage.ReferrerStore;
import com.fendevo.usertracker.util.AppInfoProvider;
import com.fendevo.usertracker.util.StringChecker;
import com.fendevo.usertracker.util.log.LogType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The tracker's entry point: sends the app's actions and views as logs, and hands out the install
 * referrer and the promotion code it carries.
 */
public class UserTracker {

    private static UserTracker instance;

    private final Context context;
    private final ReferrerStore referrerStore;

    private UserTracker(Context context) {
        this.context = context.getApplicationContext();
        this.referrerStore = new ReferrerStore(this.context);
    }

    public static synchronized UserTracker getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance.
        if (instance == null) {
            instance = new UserTracker(context);
        }
        return instance;
    }

    /**
     * Builds the log from the input and the app's info and hands it to LogTransmitter. Times are
     * sent in ISO 8601 UTC, the end time being the moment of sending; tags are joined by commas.
     */
    public void sendAction(LogType logType, TrackingInput input) {
        AppInfo appInfo = AppInfoProvider.getInstance().getAppInfo(context);

        TrackingPayload payload = new TrackingPayload();
        payload.addString("LogType", logType.name());
        // A start time of 0 or less counts as unset and StartTime is left out, while EndTime is
        // always sent.
        if (input.getStartTime() > 0) {
            payload.addString("StartTime", formatTime(input.getStartTime()));
        }
        payload.addString("EndTime", formatTime(System.currentTimeMillis()));
        payload.addString("PreviousAppUri", input.getPreviousAppUri());
        payload.addString("Path", input.getPath());
        payload.addString("AppVersion", appInfo.getAppVersion());
        payload.addString("AppScheme", input.getAppScheme());
        payload.addString("AppUri", input.getAppUri());
        payload.addString("Platform", appInfo.getPlatform());
        payload.addString("Message", input.getMessage());
        payload.addString("Stuff", input.getStuff());
        payload.addNumber("StuffId", input.getStuffId());
        // E.g. tags ["a","b","c"] become "a,b,c"; an array StringChecker judges empty adds no Tags
        // field.
        if (!StringChecker.getInstance().isEmptyArray(input.getTags())) {
            StringBuilder tags = new StringBuilder();
            for (String tag : input.getTags()) {
                if (tags.length() > 0) {
                    tags.append(',');
                }
                tags.append(tag);
            }
            payload.addString("Tags", tags.toString());
        }
        if (input.getJsonObjectData() != null) {
            payload.addObject("Data", input.getJsonObjectData());
        }

        new LogTransmitter(context).transmit(payload);
    }

    public String getReferrer() {
        return referrerStore.getReferrer();
    }

    public void removeReferrer() {
        referrerStore.setReferrer(null);
    }

    /**
     * The promotion code the install referrer carries: its "code" parameter (the key the promotion
     * request sends it under), or null.
     */
    public String getPromotionCode() {
        String referrer = referrerStore.getReferrer();
        if (StringChecker.getInstance().isBlank(referrer)) {
            return null;
        }
        // The referrer may come URL-encoded as a whole ("code%3DABC%26utm_source%3D...").
        String query = referrer.contains("=") ? referrer : Uri.decode(referrer);
        // E.g. "utm_source=x&code=AB%2BC" yields "AB+C"; the first non-blank code wins, and the
        // split limit of 2 keeps any '=' inside the value.
        for (String parameter : query.split("&")) {
            String[] pair = parameter.split("=", 2);
            if (pair.length == 2 && "code".equals(pair[0]) && !StringChecker.getInstance().isBlank(pair[1])) {
                return Uri.decode(pair[1]);
            }
        }
        return null;
    }

    private static String formatTime(long millis) {
        // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // 'Z' is a literal that holds because the zone is UTC, e.g. 0 formats as
        // 1970-01-01T00:00:00.000Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
