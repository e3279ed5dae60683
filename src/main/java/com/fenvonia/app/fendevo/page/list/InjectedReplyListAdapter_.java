/*
 * Creates the reply adapter for a Context through getInstance_. init_ assigns its ReplyList,
 * ReplyEditor and context, and rebind reruns the same steps when the Context changes.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.ReplyEditor_;
import com.fenvonia.app.fendevo.bean.ReplyList_;

public final class InjectedReplyListAdapter_ extends InjectedReplyListAdapter {

    private Context context_;

    private InjectedReplyListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static InjectedReplyListAdapter_ getInstance_(Context context) {
        return new InjectedReplyListAdapter_(context);
    }

    private void init_() {
        replyList = ReplyList_.getInstance_(context_);
        replyEditor = ReplyEditor_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
