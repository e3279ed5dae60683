/*
 * Mutable holder of three strings: the app name, the app version and the platform. Each stays null
 * until its setter is called, and the getters return whatever was last set, without checks.
 */
package com.fendevo.usertracker.info;

/**
 * The app's name, version and platform, as AppInfoProvider reads them.
 */
public class AppInfo {
    private String appName;
    private String appVersion;
    private String platform;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
