/*
 * Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-core; the served 4.42.0 AAR needs
 * FacebookSdk initialised with an app id, which contacts Facebook's servers, see README): routes activity results to
 * the dialogs registered on it. The stand-in dialogs start no activity, so no result is theirs.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false, while the SDK's manager passes matching results to registered
                    // callbacks.
                    return false;
                }
            };
        }
    }
}
