/*
 * Stand-in for the Google Ads conversion-tracking install receiver (com.google.ads.conversiontracking, not served by
 * any registry): reads the install referrer it is handed and only logs it; no conversion is reported.
 */
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        Log.d("InstallReceiver", "install referrer " + referrer + " (not reported)");
    }
}
