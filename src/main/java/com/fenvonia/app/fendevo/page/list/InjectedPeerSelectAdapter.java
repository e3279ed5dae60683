/*
 * Reuses all of InjectedPeerListAdapter's loading, merging and selection logic but draws rows as
 * PeerSelectItemView. No peer-action or profile listeners are attached to its rows. Checked peers
 * are therefore kept across refreshes and counted by getSelectedCount, just as in the parent.
 */
package com.fenvonia.app.fendevo.page.list;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.view.item.PeerSelectItemView;
import com.fenvonia.app.fendevo.view.item.PeerSelectItemView_;

import org.androidannotations.annotations.EBean;

@EBean
public class InjectedPeerSelectAdapter extends InjectedPeerListAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeerSelectItemView view;

        if (convertView == null) {
            view = PeerSelectItemView_.build(context);
        } else {
            view = (PeerSelectItemView) convertView;
        }

        CubePeer peer = getItem(position);
        view.bind(peer, getItemViewType(position), options);
        return view;
    }

}
