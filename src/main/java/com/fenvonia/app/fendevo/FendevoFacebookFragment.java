/*
 * Creates the Facebook CallbackManager and a ShareDialog bound to this fragment in onCreate. Every
 * activity result is then forwarded to the callback manager so the SDK can pick out the share
 * dialog's result.
 */
package com.fenvonia.app.fendevo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;

/**
 * Base of the fragments that share to Facebook: shareDialog is what they pass to
 * ShareUtil.onShareRequest, and the dialog's result comes back through onActivityResult.
 */
public abstract class FendevoFacebookFragment extends FendevoFragment {

    protected CallbackManager callbackManager;
    protected ShareDialog shareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against a result arriving while callbackManager is still unset.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
