/*
 * Creates TalkList objects by hand: each getInstance_ call builds a new one, init_ fills
 * application and context, and rebind replaces the context for later requests.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class TalkList_
    extends TalkList
{

    private Context context_;

    private TalkList_(Context context) {
        context_ = context;
        init_();
    }

    public static TalkList_ getInstance_(Context context) {
        return new TalkList_(context);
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
