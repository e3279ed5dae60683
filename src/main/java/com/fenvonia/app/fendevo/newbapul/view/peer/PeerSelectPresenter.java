/*
 * Turns the peer picker's requests into asynchronous API calls and passes the results back to the
 * view. The constructor builds three service clients for the v1 server and registers itself
 * through view.setPresenter, so creating it is all the wiring needed. Each list callback first
 * checks view.isActive, so a response that arrives after the fragment leaves is dropped. A first
 * page replaces the list and ends the top progress and swipe refresh. A next page appends and
 * releases the paging lock, and share and invite results are ignored.
 */
package com.fenvonia.app.fendevo.newbapul.view.peer;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.api.api.model.PeerQueryModel;
import com.fenvonia.app.fendevo.group.GroupInviteInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.group.GroupApiServiceClient;
import com.fenvonia.app.fendevo.network.api.peer.PeerApiServiceClient;
import com.fenvonia.app.fendevo.network.api.share.ShareApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class PeerSelectPresenter implements PeerSelectContract.Presenter {
    @NonNull
    private PeerSelectContract.View view;
    @NonNull
    private final PeerApiServiceClient peerApiClient;
    @NonNull
    private final ShareApiServiceClient shareApiClient;
    @NonNull
    private final GroupApiServiceClient groupApiClient;

    public PeerSelectPresenter(@NonNull PeerSelectContract.View view) {
        // A null view fails at once with this message.
        this.view = Preconditions.checkNotNull(view, "PeerSelectContract.View cannot be null!");

        peerApiClient = ApiServiceGenerator.createService(PeerApiServiceClient.class, CubeEnums.Server.v1);
        shareApiClient = ApiServiceGenerator.createService(ShareApiServiceClient.class, CubeEnums.Server.v1);
        groupApiClient = ApiServiceGenerator.createService(GroupApiServiceClient.class, CubeEnums.Server.v1);

        // Registration comes last so that the view only receives a presenter whose clients already
        // exist.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestPeerList(Map<String, String> v1Header, int userId, PeerQueryModel peerQueryModel) {
        // The top ring shows only while the view is attached; the request is sent either way.
        if (view.isActive())
            view.showUpProgress();

        NetworkRequest.performAsyncRequest(peerApiClient.getPeerList(v1Header, userId, peerQueryModel.toMap()),
                (data) -> onPeerListLoaded(data),
                (error) -> onPeerListError(error));
    }

    void onPeerListLoaded(PeerListOutput data) throws Exception {
        if (view.isActive()) {
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.onUpdatePeerList(data);
        }
    }

    /**
     * Shows a toast for the error's status code and stops both indicators. The list stays empty,
     * because onRefresh cleared it before the request.
     */
    void onPeerListError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
            view.stopUpProgress();
            view.stopSwipeRefresh();
        }
    }

    @Override
    public void requestNextPeerList(Map<String, String> v1Header, String nextUrl) {
        if (view.isActive())
            view.showDownProgress();

        // The next page is fetched from the full link the view passes in, not from a query model.
        NetworkRequest.performAsyncRequest(peerApiClient.getNextPeerList(v1Header, nextUrl),
                (data) -> onNextPeerListLoaded(data),
                (error) -> onNextPeerListError(error));
    }

    void onNextPeerListLoaded(PeerListOutput data) throws Exception {
        if (view.isActive()) {
            view.stopDownProgress();
            view.onAddPeerList(data);
            // The lock is released after the page is added, so the scroll listener can then ask
            // for the following page.
            view.setLockNextPeerListLoading(false);
        }
    }

    void onNextPeerListError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
            view.stopDownProgress();
            // Releasing the lock on error lets the next idle scroll try the same nextUrl again.
            view.setLockNextPeerListLoading(false);
        }
    }

    @Override
    public void postShare(Map<String, String> v1Header, PeerShareInput peerShareInput) {
        // Both success and error go to empty methods. The view closes right after the call, so no
        // result is shown to the user.
        NetworkRequest.asyncRequest(shareApiClient.postShare(v1Header, peerShareInput),
                () -> PeerSelectPresenter.doNothingChecked(),
                (error) -> onShareError(error));
    }

    public static void doNothingChecked() throws Exception {
    }

    void onShareError(Throwable error) throws Exception {
    }

    @Override
    public void postGroupInvite(Map<String, String> v1Header, int groupId, GroupInviteInput groupPostInviteInput) {
        // Like postShare, the invite's outcome is not reported back to the view.
        NetworkRequest.asyncRequest(groupApiClient.postGroupInvite(v1Header, groupId, groupPostInviteInput),
                () -> PeerSelectPresenter.doNothing(),
                (error) -> onGroupInviteError(error));
    }

    public static void doNothing() throws Exception {
    }

    void onGroupInviteError(Throwable error) throws Exception {
    }

}
