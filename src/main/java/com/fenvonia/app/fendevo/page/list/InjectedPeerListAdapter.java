/*
 * Lists peers for a user and relation type in a LinkedHashMap keyed by opponent id, which keeps
 * arrival order and holds each opponent once. Peers the user has checked survive refresh, search
 * and clear, because those calls drop only unchecked entries. New pages are then merged in without
 * overwriting existing keys. For the Pending relation type, each incoming peer has its user and
 * opponent fields swapped before the merge. Query, user id and relation type live on the PeerList
 * bean, and this adapter forwards calls for them.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.PeerListApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.app.fendevo.bean.PeerList;
import com.fenvonia.app.fendevo.page.listener.OnPeerActionListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.view.item.PeerItemView;
import com.fenvonia.app.fendevo.view.item.PeerItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class InjectedPeerListAdapter extends BaseAdapter {

    @RootContext Context context;

    @Bean(PeerList.class) PeerList peerList;

    protected DisplayImageOptions options;

    /**
     * Map order gives the row order; keys are opponentId values.
     */
    LinkedHashMap<Integer, CubePeer> peers = new LinkedHashMap<Integer, CubePeer>();

    public InjectedPeerListAdapter() {
    }

    @AfterInject
    void initOptions() {
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    private PeerListCallback refreshListener = new PeerListCallback(true);
    private PeerListCallback loadMoreListener = new PeerListCallback(false);

    public void refresh() {
        // Only unchecked peers are dropped, so selections made before the refresh stay in the
        // list.
        removeUnchecked();
        peerList.refresh(refreshListener);
    }

    public void loadNext() {
        peerList.loadNext(loadMoreListener);
    }

    public void search(String query) {
        removeUnchecked();
        // search reuses the refresh callback, so results replace the unchecked rows instead of
        // appending to them.
        peerList.search(query, refreshListener);
    }

    public boolean hasNext() {
        return Text.isNotEmpty(peerList.getNextUrl());
    }

    public String getQuery() {
        return peerList.getQuery();
    }

    public String setQuery(String query) {
        return peerList.setQuery(query);
    }

    public int setUserId(int userId) {
        return peerList.setUserId(userId);
    }

    public int getUserId() {
        return peerList.getUserId();
    }

    public CubeEnums.RelationType setRelationType(CubeEnums.RelationType type) {
        return peerList.setRelationType(type);
    }

    public CubeEnums.RelationType getRelationType() {
        return peerList.getRelationType();
    }

    @Override
    public int getCount() {
        return peers.size();
    }

    /**
     * Counts entries whose _isChecked is set; for example, 5 peers with 2 checked give 2, and an
     * empty map gives 0.
     */
    public int getSelectedCount() {
        int result = 0;

        if (peers.size() != 0) {
            for (CubePeer peer : peers.values()) {
                result = peer._isChecked ? result + 1 : result;
            }
        }

        return result;
    }

    @Override
    public CubePeer getItem(int position) {
        // The values are copied into an array on each call, so a lookup costs time in proportion
        // to the map size; a position past the end returns null.
        return position >= peers.size() ? null : (CubePeer) peers.values().toArray()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PeerItemView view;

        if (convertView == null) {
            view = PeerItemView_.build(context);
        } else {
            view = (PeerItemView) convertView;
        }

        view.setOnPeerActionListener(peerActionListener);
        view.setProfileViewListener(profileViewListener);

        CubePeer peer = getItem(position);
        // getItemViewType is not overridden, so BaseAdapter's default of 0 is passed.
        view.bind(peer, getItemViewType(position), options);
        return view;
    }

    private void removeUnchecked() {
        // Removal goes through the iterator, because removing through the map during iteration
        // throws ConcurrentModificationException.
        Iterator<Map.Entry<Integer, CubePeer>> it = peers.entrySet().iterator();
        while (it.hasNext()) {
            if (!it.next().getValue()._isChecked) {
                it.remove();
            }
        }
    }

    /**
     * Checked peers stay after clear; only unchecked ones go.
     */
    public void clear() {
        removeUnchecked();
        notifyDataSetChanged();
    }

    public void remove(int peerId) {
        // peerId is boxed and matched against the opponent-id keys. An unknown id changes nothing
        // and skips the notify.
        if (peers.containsKey(peerId)) {
            peers.remove(peerId);
            notifyDataSetChanged();
        }
    }

    private OnPeerActionListener peerActionListener;

    public void setOnPeerActionListener(OnPeerActionListener l) {
        peerActionListener = l;
    }

    protected ProfileViewListener profileViewListener;

    public void setProfileViewListener(ProfileViewListener l) {
        profileViewListener = l;
    }

    class PeerListCallback extends PeerListApiListener {

        boolean replace = false;

        public PeerListCallback(boolean replace) {
            this.replace = replace;
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(int statusCode, PeerListOutput output) {
            if (replace) {
                // Trace: checked peer 7 is kept, unchecked peer 8 is dropped, and the page returns
                // 7 and 9. Key 7 keeps the existing object with its check, and 9 is added after
                // it.
                removeUnchecked();
            }

            CubeEnums.RelationType relationType = getRelationType();
            // For Pending, the user and opponent fields are swapped so that opponentId, the map
            // key, and the row both refer to the other side of the relation.
            if (relationType == CubeEnums.RelationType.Pending) {
                for (CubePeer peer : output.peers) {
                    PublicUserProfileResult user = peer.user;
                    int id = peer.userId;

                    peer.user = peer.opponentUser;
                    peer.userId = peer.opponentId;

                    peer.opponentUser = user;
                    peer.opponentId = id;
                }
            }

            for (CubePeer peer : output.peers) {
                // An existing entry is never replaced, so a peer already in the map keeps its
                // selection and data.
                if (!peers.containsKey(peer.opponentId)) {
                    peers.put(peer.opponentId, peer);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // A 404 on refresh clears every peer, checked ones included; other failures keep the
            // map.
            if (replace) {
                if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    peers.clear();
                }
            }
            notifyDataSetChanged();
        }
    }
}
