/*
 * Lists pending peer requests and lets the user accept or reject each one from its row. getView
 * builds or reuses a PeerPendingItemView and registers this adapter as the row's OnUserListener.
 * Taps on the row's confirm and cancel buttons come back through onViewCallback. That method sends
 * the request through PeerEditor, and on success records an analytics event, updates the inherited
 * peers map and redraws the list.
 */
package com.fenvonia.app.fendevo.page.list;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.PeerApiListener;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.PeerEditor;
import com.fenvonia.app.fendevo.page.listener.OnUserListener;
import com.fenvonia.app.fendevo.view.item.PeerPendingItemView;
import com.fenvonia.app.fendevo.view.item.PeerPendingItemView_;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class InjectedPendingPeerListAdapter extends InjectedPeerListAdapter implements OnUserListener {

    /**
     * Sends the accept and delete requests for a peer. It is assigned by the subclass's init_
     * rather than created here.
     */
    @Bean
    PeerEditor peerEditor;
    @Bean
    GoogleAnalyticsFendevoTracker googleAnalyticsTracker;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is cast without a check, so every view this list recycles must be
        // a PeerPendingItemView. Both listeners are set again on each call because a recycled row
        // may have belonged to another position.
        PeerPendingItemView view;
        if (convertView == null) {
            view = PeerPendingItemView_.build(context);
        } else {
            view = (PeerPendingItemView) convertView;
        }
        view.setProfileViewListener(profileViewListener);
        view.setOnUserListener(this);
        view.bind(getItem(position), getItemViewType(position), options);
        return view;
    }

    @Override
    public void onViewCallback(View view, final int userId) {
        // Dispatches on the id of the tapped button. Ids other than confirm and cancel are
        // ignored.
        switch (view.getId()) {
            case R.id.buttonRequestConfirm:
                peerEditor.requestFriendship(userId, new PeerApiListener() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(int statusCode, CubePeer peer) {
                        googleAnalyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.친구, GoogleAnalyticsFendevoTracker.TrackAction.친구요청수락);
                        // An accepted peer only replaces an entry that is already keyed by its
                        // opponentId, and is never added as a new one. The list is redrawn even
                        // when nothing changed.
                        if (peer != null && peers.containsKey(peer.opponentId)) {
                            peers.put(peer.opponentId, peer);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {

                    }
                });
                break;
            case R.id.buttonRequestCancel:
                peerEditor.delete(userId, new DeleteApiListener() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(long id) {
                        googleAnalyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.친구, GoogleAnalyticsFendevoTracker.TrackAction.친구요청거절);
                        // A rejected request is removed from peers by the same userId that was
                        // sent to delete. A failure in either request leaves the map and the list
                        // as they were.
                        if (peers.containsKey(userId)) {
                            peers.remove(userId);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {

                    }
                });
                break;
        }
    }

    @Override
    public void onFriendship(PublicUserProfileResult cubeUser, boolean peered) {

    }
}
