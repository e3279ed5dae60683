/*
 * Stand-in for the Facebook SDK's ShareDialog (facebook-share; see com.facebook.CallbackManager for why not the served
 * AAR). Facebook can't be reached from here, so canShow answers false, and a share shown anyway ends in onError.
 */
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<?> contentType) {
        // Always false, while the SDK's ShareDialog answers true for link content, which its web
        // dialog shows.
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook is not available"));
        }
    }
}
