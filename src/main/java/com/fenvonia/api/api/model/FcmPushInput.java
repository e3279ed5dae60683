/*
 * Holds the body of a push registration: a device token under Handle and a platform name under
 * Platform, serialized by Gson with those keys.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FcmPushInput implements Serializable {

    @SerializedName("Handle")
    private String handle;

    @SerializedName("Platform")
    private String platform;

    public FcmPushInput(final String fcmToken) {
        this.handle = fcmToken;
        // Enum name() returns the constant's identifier, so platform starts as "Android";
        // setPlatform can replace it with any string.
        this.platform = CubeEnums.Platform.Android.name();
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
