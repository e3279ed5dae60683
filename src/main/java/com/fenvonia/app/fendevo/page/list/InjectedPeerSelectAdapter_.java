/*
 * Creates the select adapter for a Context, sets its peer list bean and root context, and calls
 * initOptions so the rows get image options. rebind repeats these steps for a new Context.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.PeerList_;

public final class InjectedPeerSelectAdapter_
    extends InjectedPeerSelectAdapter
{

    private Context context_;

    private InjectedPeerSelectAdapter_(Context context) {
        context_ = context;
        initBeans();
    }

    public static InjectedPeerSelectAdapter_ getInstance_(Context context) {
        return new InjectedPeerSelectAdapter_(context);
    }

    private void initBeans() {
        peerList = PeerList_.getInstance_(context_);
        context = context_;
        initOptions();
    }

    public void rebind(Context context) {
        context_ = context;
        initBeans();
    }
}
