/*
 * Creates ShareEditor objects by hand: getInstance_ returns a new object on each call, init_ fills
 * the application and context fields, and rebind swaps in another context and refills both, so
 * later posts use it.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class ShareEditor_
    extends ShareEditor
{

    private Context context_;

    private ShareEditor_(Context context) {
        context_ = context;
        init_();
    }

    public static ShareEditor_ getInstance_(Context context) {
        return new ShareEditor_(context);
    }

    private void init_() {
        application = DefaultApplication_.getInstance();
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
