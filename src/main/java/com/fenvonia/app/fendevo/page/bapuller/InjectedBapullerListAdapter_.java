/*
 * Creates InjectedBapullerListAdapter instances with their beans taken from a given context; each
 * getInstance_ call builds a new adapter rather than sharing one. rebind swaps the context and
 * repeats the same injection, replacing every bean and the display options.
 */
package com.fenvonia.app.fendevo.page.bapuller;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.BapullerEditor_;
import com.fenvonia.app.fendevo.bean.BapullerList_;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.PeerEditor_;

public final class InjectedBapullerListAdapter_
        extends InjectedBapullerListAdapter {
    private Context context_;

    private void init_() {
        peerEditor = PeerEditor_.getInstance_(context_);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(context_);
        bapullerEditor = BapullerEditor_.getInstance_(context_);
        bapullerList = BapullerList_.getInstance_(context_);
        // The context and beans are set first, and initDisplayOptions runs last as the
        // after-injection step.
        context = context_;
        initDisplayOptions();
    }

    private InjectedBapullerListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static InjectedBapullerListAdapter_ getInstance_(Context context) {
        return new InjectedBapullerListAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
