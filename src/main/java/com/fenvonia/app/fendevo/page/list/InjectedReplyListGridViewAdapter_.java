/*
 * Creates the grid reply adapter for a Context. init_ assigns its ReplyEditor, ReplyList and
 * context, and rebind repeats that for a new Context. The constructor is private, so instances
 * come only from getInstance_.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.ReplyEditor_;
import com.fenvonia.app.fendevo.bean.ReplyList_;

public final class InjectedReplyListGridViewAdapter_ extends InjectedReplyListGridViewAdapter {

    private Context context_;

    private InjectedReplyListGridViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static InjectedReplyListGridViewAdapter_ getInstance_(Context context) {
        return new InjectedReplyListGridViewAdapter_(context);
    }

    private void init_() {
        replyEditor = ReplyEditor_.getInstance_(context_);
        replyList = ReplyList_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
