/*
 * Declares the view and presenter pair for the peer picker. The presenter sends peer list, next
 * page, share and group invite requests. The view takes whole or appended peer lists, hides the
 * swipe refresh, shows and hides the top and bottom progress rings, and sets the flag that blocks
 * more page requests.
 */
package com.fenvonia.app.fendevo.newbapul.view.peer;

import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.api.api.model.PeerQueryModel;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;
import com.fenvonia.app.fendevo.group.GroupInviteInput;

import java.util.Map;

/**
 * setPresenter - View에 Presenter 셋팅
 *
 */
public interface PeerSelectContract {

    interface View extends BaseView<Presenter> {

        void onUpdatePeerList(PeerListOutput peerListOutput);

        void onAddPeerList(PeerListOutput peerListOutput);

        void stopSwipeRefresh();

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void setLockNextPeerListLoading(boolean b);
    }

    interface Presenter extends BasePresenter {

        void requestPeerList(Map<String, String> v1Header, int userId, PeerQueryModel peerQueryModel);

        /**
         * Fetches the page at nextUrl, the link stored from the previous list result.
         */
        void requestNextPeerList(Map<String, String> v1Header, String nextUrl);

        void postShare(Map<String, String> v1Header, PeerShareInput peerShareInput);

        void postGroupInvite(Map<String, String> v1Header, int groupId, GroupInviteInput groupPostInviteInput);
    }

}
