/*
 * Forwards each received broadcast to two install-referrer receivers in turn, first Google
 * conversion tracking and then the usertracker library's receiver, each in its own try block so a
 * failure in the first still lets the second run.
 */
package com.fenvonia.app.fendevo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MultipleInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            com.google.ads.conversiontracking.InstallReceiver googleReceiver = new com.google.ads.conversiontracking.InstallReceiver();
            googleReceiver.onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            com.fendevo.usertracker.receiver.InstallReferrerReceiver fendevoReceiver = new com.fendevo.usertracker.receiver.InstallReferrerReceiver();
            fendevoReceiver.onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
