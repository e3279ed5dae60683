/*
 * Builds CommentList instances and injects the application singleton and the given context. Each
 * getInstance_ call yields a new object with its own paging state, and rebind replaces the context
 * in place.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class CommentList_
        extends CommentList
{

    private Context context_;

    private CommentList_(Context context) {
        context_ = context;
        init_();
    }

    public static CommentList_ getInstance_(Context context) {
        return new CommentList_(context);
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
