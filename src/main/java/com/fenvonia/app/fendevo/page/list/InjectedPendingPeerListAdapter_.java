/*
 * Builds the pending-peer adapter for a Context and fills in its dependencies. init_ takes
 * peerList, peerEditor and the analytics tracker from their getInstance_ factories, sets context,
 * and only then calls initOptions. rebind reruns the same steps for a new Context.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.PeerEditor_;
import com.fenvonia.app.fendevo.bean.PeerList_;

public final class InjectedPendingPeerListAdapter_ extends InjectedPendingPeerListAdapter {

    private Context context_;

    private InjectedPendingPeerListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static InjectedPendingPeerListAdapter_ getInstance_(Context context) {
        return new InjectedPendingPeerListAdapter_(context);
    }

    private void init_() {
        peerList = PeerList_.getInstance_(context_);
        peerEditor = PeerEditor_.getInstance_(context_);
        googleAnalyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(context_);
        context = context_;
        initOptions();
    }

    /**
     * Swaps in a new Context and fetches every dependency again through init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
