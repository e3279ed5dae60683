package com.fenvonia.app.fendevo.newbapul.view.notice.peer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;
import com.fenvonia.app.fendevo.model.peer.RequestPeerInput;

import java.util.Map;

/**
 * Contract between the pending peer request list screen and its presenter; the view owns widgets
 * and adapter state, the presenter owns network and cache calls.
 */
public interface NoticePeerContract {

    interface View extends BaseView<Presenter> {

        /**
         * Presenter callbacks arrive asynchronously, so every view update is guarded by this check
         * to avoid touching a detached screen.
         */
        boolean isActive();

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        /**
         * 다음 목록 요청시 화면이 스크랩시 API를 계속 호출하지 않기 위해 락
         *
         * @param locked : true면 계속 호출하지 않음 / false면 호출
         */
        void setLockNextPeerRequestListLoading(boolean locked);


        void showMessage(@Nullable final String message);

        void showMessage(int errorCode);


        /**
         * NoticePeer 목록 제일 처음 가져올때 전체 업데이트
         *
         * @param output {@link PeerListOutput}
         */
        void onUpdatePeerRequestList(@NonNull PeerListOutput output);

        /**
         * NoticePeer 목록 두번째 부터 가져올때 업데이트
         *
         * @param output {@link PeerListOutput}
         */
        void onAddPeerRequestList(@NonNull PeerListOutput output);

        /**
         * Marks the matching row as a friend in place rather than removing it from the list.
         */
        void onUpdatePeerRequest(int peerRequestId);

        /**
         * Removes the matching row; called only after the server reports the deletion succeeded.
         */
        void onDeletePeerRequest(int peerRequestId);
    }


    interface Presenter extends BasePresenter {

        /**
         * Loads the first page; the same header, user id and query map also build the local cache
         * key.
         */
        void requestPeerRequestList(@NonNull final Map<String, String> header, int userId, final Map<String, Object> queries);

        /**
         * Loads a following page from the next URL held by the adapter; callers must set the
         * loading lock before calling.
         */
        void requestNextPeerRequestList(@NonNull final Map<String, String> header, final String next);

        // Confirm Peer Request
        void requestFriend(@NonNull final Map<String, String> header, RequestPeerInput requestPeerInput, int peerRequestId);

        // Delete Peer Request
        void deleteFriend(@NonNull final Map<String, String> header, int peerRequestId);

    }
}
