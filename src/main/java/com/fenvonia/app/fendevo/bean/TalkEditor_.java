package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

/**
 * Binds the application and a Context into TalkEditor; each call builds a new instance.
 */
public final class TalkEditor_
    extends TalkEditor
{

    private Context context_;

    private TalkEditor_(Context context) {
        context_ = context;
        init_();
    }

    public static TalkEditor_ getInstance_(Context context) {
        return new TalkEditor_(context);
    }

    private void init_() {
        application = DefaultApplication_.getInstance();
        context = context_;
    }

    /**
     * Later requests use the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
