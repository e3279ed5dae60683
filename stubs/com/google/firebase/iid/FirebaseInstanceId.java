/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not served by any registry): gives this
 * install a push token made on the device; no Firebase server is asked.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = "stand-in-" + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        // Never null here, unlike Firebase's getToken before registration completes.
        return token;
    }
}
