/*
 * Creates the adapter for a Context, sets the notice list bean and root context, and calls
 * initOptions so the image options are ready. rebind repeats these steps for a new Context.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.NoticeList_;

public final class InjectedNoticeListAdapter_
    extends InjectedNoticeListAdapter
{

    private Context context_;

    private InjectedNoticeListAdapter_(Context context) {
        context_ = context;
        initBeans();
    }

    public static InjectedNoticeListAdapter_ getInstance_(Context context) {
        return new InjectedNoticeListAdapter_(context);
    }

    private void initBeans() {
        noticeList = NoticeList_.getInstance_(context_);
        context = context_;
        initOptions();
    }

    public void rebind(Context context) {
        context_ = context;
        initBeans();
    }
}
