/*
 * Stand-in for Firebase Cloud Messaging's service base (com.google.firebase:firebase-messaging, not served by any
 * registry): a started service that hands the extras of each Intent it is given to onMessageReceived as a
 * RemoteMessage. Nothing connects to Firebase; a message arrives when something starts the service with one.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
