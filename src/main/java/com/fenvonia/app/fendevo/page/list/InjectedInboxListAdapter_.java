/*
 * Creates the adapter for a Context, sets the inbox list bean and root context, and calls
 * initOptions so image options exist before any row is drawn. rebind repeats all of this for a new
 * Context.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.InboxList_;

public final class InjectedInboxListAdapter_
    extends InjectedInboxListAdapter
{

    private Context context_;

    private InjectedInboxListAdapter_(Context context) {
        context_ = context;
        initBeans();
    }

    public static InjectedInboxListAdapter_ getInstance_(Context context) {
        return new InjectedInboxListAdapter_(context);
    }

    private void initBeans() {
        inboxList = InboxList_.getInstance_(context_);
        context = context_;
        initOptions();
    }

    public void rebind(Context context) {
        context_ = context;
        initBeans();
    }
}
