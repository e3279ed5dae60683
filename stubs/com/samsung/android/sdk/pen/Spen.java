/*
 * Stand-in for the Samsung Pen SDK's Spen (com.samsung.android.sdk.pen, not served by any registry). There is no pen
 * and no Pen SDK here: initialize reports the device unsupported through SsdkUnsupportedException (the vendor when
 * it is not Samsung, else the device), and no feature is enabled.
 */
package com.samsung.android.sdk.pen;

import android.content.Context;
import android.os.Build;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spen {

    public static final int DEVICE_PEN = 0;

    private static final String SPEN_PACKAGE_NAME = "com.samsung.android.sdk.spen30";

    /**
     * Always throws in this stub, unlike the Pen SDK, whose initialize returns on a supported
     * Samsung device.
     */
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new SsdkUnsupportedException("Vendor " + Build.MANUFACTURER + " is not supported",
                    SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
        }
        throw new SsdkUnsupportedException("Device " + Build.MODEL + " is not supported",
                SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
    }

    public boolean isFeatureEnabled(int feature) {
        // Always false here, unlike the Pen SDK, which reports the device's features.
        return false;
    }

    public static String getSpenPackageName() {
        return SPEN_PACKAGE_NAME;
    }
}
