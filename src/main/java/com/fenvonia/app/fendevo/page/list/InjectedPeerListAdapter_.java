/*
 * Creates the adapter for a Context, sets the peer list bean and root context, and calls
 * initOptions so the image options exist. rebind repeats these steps for a new Context.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.PeerList_;

public final class InjectedPeerListAdapter_
    extends InjectedPeerListAdapter
{

    private Context context_;

    private InjectedPeerListAdapter_(Context context) {
        context_ = context;
        initBeans();
    }

    public static InjectedPeerListAdapter_ getInstance_(Context context) {
        return new InjectedPeerListAdapter_(context);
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
