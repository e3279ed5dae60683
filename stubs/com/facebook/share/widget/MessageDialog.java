/*
 * Stand-in for the Facebook SDK's MessageDialog (facebook-share; see com.facebook.CallbackManager for why not the
 * served AAR). Messenger can't be reached from here, so canShow answers false, and a message shown anyway ends in
 * onError.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class MessageDialog {

    private FacebookCallback<Sharer.Result> callback;

    public MessageDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        // Always false, while the SDK's MessageDialog answers true when an installed Messenger can
        // take the content.
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        if (callback != null) {
            callback.onError(new FacebookException("Messenger is not available"));
        }
    }
}
