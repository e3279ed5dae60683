/*
 * Passes every received push message to a new PushUtil, so no state is kept between messages. Any
 * exception it throws is caught, so a bad message is logged and dropped instead of propagating out
 * of onMessageReceived.
 */
package com.fenvonia.app.fendevo.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.push.PushUtil;

/**
 * The app's push receiver (registered in the manifest for com.google.firebase.MESSAGING_EVENT):
 * each message is handed to PushUtil, which turns it into a notification.
 */
public class FendevoMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            new PushUtil().onMessageReceived(this, remoteMessage);
        } catch (Exception e) {
            Logger.getInstance().e("Push not shown: " + e);
        }
    }
}
