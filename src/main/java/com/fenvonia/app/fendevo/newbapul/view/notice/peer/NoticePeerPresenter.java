/*
 * Drives the pending peer request screen by turning view requests into PeerApiServiceClient calls
 * and reporting results back through NoticePeerContract.View. The first page goes through
 * NetworkRequest.performCacheRequest together with a stored entry keyed by user and query, so it
 * can be drawn from storage and redrawn only when fetched data differs. Later pages, confirms and
 * deletes are plain async requests. Every callback first checks view.isActive(), so results that
 * arrive after the fragment is detached are dropped.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice.peer;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.model.peer.DeletePeerResult;
import com.fenvonia.app.fendevo.model.peer.RequestPeerInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.peer.PeerApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class NoticePeerPresenter implements NoticePeerContract.Presenter {

    @NonNull
    private final NoticePeerContract.View view;

    @NonNull
    private final LocalDataSource localDataSource;

    private final PeerApiServiceClient peerApiService;

    /**
     * Registers itself with the view as its last step, which is how the view obtains its
     * presenter.
     */
    public NoticePeerPresenter(@NonNull NoticePeerContract.View peerListView, @NonNull LocalDataSource localDataSource) {
        this.view = Preconditions.checkNotNull(peerListView, "NoticePeerContract.View cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "LocalDataSource cannot be null!");
        // The client is bound to the v1 server, which matches the headers the fragment builds.
        this.peerApiService = ApiServiceGenerator.createService(PeerApiServiceClient.class, CubeEnums.Server.v1);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestPeerRequestList(final Map<String, String> header, final int userId, final Map<String, Object> queries) {
        if (view.isActive()) {
            view.showUpProgress();
        }

        // The key combines the peer URL path, the user id and the query map, so each user and
        // query has its own stored entry.
        final String cacheKey = ShareResolver.createCustomURL(FendevoCubeUrl.PEER.toString() + "/" + userId, queries);
        // The stored entry for the key, the network call and three callbacks are passed together;
        // the two success paths draw the list, and the error path shows a message and stops the
        // spinners.
        NetworkRequest.performCacheRequest(localDataSource.getData(cacheKey, PeerListOutput.class),
                peerApiService.getPeerList(header, userId, queries),
                this::onPeerListLoaded,
                output -> onPeerListFetched(cacheKey, output),
                this::onPeerListError);
    }

    public void onPeerListLoaded(final PeerListOutput output) throws Exception {
        if (view.isActive()) {
            // Null output is ignored and leaves the spinners running.
            if (output != null) {
                view.stopUpProgress();
                view.stopSwipeRefresh();
                view.onUpdatePeerRequestList(output);
            }
        }
    }

    public void onPeerListFetched(final String cacheKey, final PeerListOutput output) throws Exception {
        // 로컬에서 가져온 데이터와 비교 후 변경되었을 경우만 업데이트 및 저장
        if (view.isActive()) {
            // Output equal to the stored copy is neither saved nor redrawn, which avoids resetting
            // a list that is already shown.
            if (!localDataSource.checkEqualData(cacheKey, output)) {
                localDataSource.saveData(cacheKey, output);
                view.stopUpProgress();
                view.stopSwipeRefresh();
                view.onUpdatePeerRequestList(output);
            }
        }
    }

    public void onPeerListError(final Throwable e) throws Exception {
        if (view.isActive()) {
            // The throwable is converted to a status code, which the view shows as a toast.
            view.showMessage(HttpStatusCode.getStatusCode(e));
            view.stopUpProgress();
            view.stopSwipeRefresh();
        }
    }

    @Override
    public void requestNextPeerRequestList(@NonNull final Map<String, String> header, final String next) {
        if (view.isActive()) {
            view.showDownProgress();
        }

        // No storage is involved for later pages; the next URL from the previous page selects the
        // page.
        NetworkRequest.performAsyncRequest(
                peerApiService.getNextPeerList(header, next),
                this::onNextPeerListLoaded,
                this::onNextPeerListError);
    }

    public void onNextPeerListLoaded(final PeerListOutput output) throws Exception {
        if (view.isActive()) {
            view.stopDownProgress();
            view.onAddPeerRequestList(output);
            // Releasing the lock only after the rows are appended stops the scroll listener from
            // asking for the same page twice.
            view.setLockNextPeerRequestListLoading(false);
        }
    }

    public void onNextPeerListError(final Throwable e) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(e));
            view.stopDownProgress();
            // The lock is released on failure too, so the next idle scroll can retry.
            view.setLockNextPeerRequestListLoading(false);
        }
    }


    @Override
    public void requestFriend(@NonNull final Map<String, String> header, final RequestPeerInput requestPeerInput, final int peerRequestId) {
        // The returned peer is not used; only the id is passed on so the view can mark that row as
        // a friend.
        NetworkRequest.performAsyncRequest(
                peerApiService.requestFriend(header, requestPeerInput),
                peer -> onPeerRequestConfirmed(peerRequestId, peer),
                this::onRequestFriendError);
    }

    public void onPeerRequestConfirmed(final int peerRequestId, final CubePeer peer) throws Exception {
        if (view.isActive()) {
            view.onUpdatePeerRequest(peerRequestId);
        }
    }

    public void onRequestFriendError(final Throwable e) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(e));
        }
    }

    @Override
    public void deleteFriend(@NonNull final Map<String, String> header, final int peerRequestId) {
        NetworkRequest.performAsyncRequest(peerApiService.deleteFriend(header, peerRequestId),
                result -> onPeerRequestDeleted(peerRequestId, result),
                this::onDeleteFriendError);
    }

    public void onPeerRequestDeleted(final int peerRequestId, final DeletePeerResult deletePeerResult) throws Exception {
        if (view.isActive()) {
            // The row is removed only when the server reports success; otherwise nothing changes
            // and no message is shown.
            if (deletePeerResult.isSuccess()) {
                view.onDeletePeerRequest(peerRequestId);
            }
        }
    }

    public void onDeleteFriendError(final Throwable e) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(e));
        }
    }

}
