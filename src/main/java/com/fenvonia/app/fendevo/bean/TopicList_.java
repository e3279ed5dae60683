/*
 * Creates TopicList objects by hand. init_ sets context before calling initUserId, which reads it,
 * and rebind repeats both steps with a new context.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class TopicList_
    extends TopicList
{

    private Context context_;

    private TopicList_(Context context) {
        context_ = context;
        init_();
    }

    public static TopicList_ getInstance_(Context context) {
        return new TopicList_(context);
    }

    private void init_() {
        context = context_;
        initUserId();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
