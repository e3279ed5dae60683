package com.fendevo.usertracker.util;

import android.content.Context;

import com.fendevo.usertracker.info.AppInfo;

/**
 * App 정보를 얻어오기 위한 유틸
 */
public class AppInfoProvider {
    /**
     * App 정보를 얻어오기 위한 유틸 객체.
     */
    private static AppInfoProvider instance = null;

    // 싱글톤처럼 코딩.
    private AppInfoProvider() {
    }

    // 객체가 없으면 생성후 return, 있으면 바로 return
    public static final synchronized AppInfoProvider getInstance() {
        if (instance == null) {
            instance = new AppInfoProvider();
        }
        return instance;
    }

    public final AppInfo getAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();

        // Any failure, such as a missing "app_name" string resource, leaves the remaining fields
        // unset and still returns the partly filled AppInfo.
        try {
            appInfo.setAppName(context.getResources().getText(context.getResources().getIdentifier("app_name", "string", context.getPackageName())).toString());
            appInfo.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            // Platform is set last, so it stays unset whenever an earlier step throws.
            appInfo.setPlatform("Android");
        } catch (Exception e) {

        }

        return appInfo;
    }
}
