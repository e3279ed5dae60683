/*
 * Instantiates CommentEditor and fills its injected application and context fields; getInstance_
 * returns a new object on each call.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class CommentEditor_
        extends CommentEditor
{

    private Context context_;

    private CommentEditor_(Context context) {
        context_ = context;
        init_();
    }

    public static CommentEditor_ getInstance_(Context context) {
        return new CommentEditor_(context);
    }

    private void init_() {
        application = DefaultApplication_.getInstance();
        context = context_;

    }

    /**
     * Replaces the context and refreshes both injected fields.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
