/*
 * Adds app-level fields to a log record. Each field is read from, or written to, the JSON key
 * named in its @SerializedName annotation. Only getters are declared, so values arrive through
 * that mapping or through code in the same package.
 */
package com.fendevo.usertracker.model;

import com.fendevo.usertracker.gson.annotations.SerializedName;

public class AppEntry extends LogEntry {
    @SerializedName(value = "AppUri")
    String appUri;
    @SerializedName(value = "AppScheme")
    String appScheme;
    @SerializedName(value = "AppVersion")
    String appVersion;
    @SerializedName(value = "Platform")
    String platform;
    @SerializedName(value = "Stuff")
    String stuff;
    /**
     * StuffId is a primitive long, so an entry whose JSON lacks this key holds 0 instead of null.
     */
    @SerializedName(value = "StuffId")
    long stuffId;

    public String getAppUri() {
        return appUri;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStuff() {
        return stuff;
    }

    public long getStuffId() {
        return stuffId;
    }
}
