package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes of the device.
 */
public class DeviceUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getResolutionWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Height of the screen in pixels.
     */
    public static int getResolutionHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Height of the status bar in pixels, from the system dimension; 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
