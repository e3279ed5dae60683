/*
 * Turns the profile screen's requests into asynchronous calls through
 * NetworkRequest.performAsyncRequest, with one service client per API: answerer profile, account
 * and peer on the v1 server, user on the v2 server. Every success and error callback checks
 * view.isActive first, so nothing reaches a view that has gone away. The cover and friend requests
 * also drive the view's lock flags: they set them before the call and clear them in both
 * callbacks. subscribe and unsubscribe do nothing, and nothing here cancels a request in flight.
 */
package com.fenvonia.app.fendevo.profile.bapuller;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.app.fendevo.model.peer.DeletePeerResult;
import com.fenvonia.app.fendevo.model.peer.RequestPeerInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.bapuller.BapullerApiServiceClient;
import com.fenvonia.app.fendevo.network.api.peer.PeerApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Loads a user's profile for BapullerDetailFragment and sends its changes: the cover image (as a
 * profile update of the account) and friend requests. Results reach the view only while it is
 * active.
 */
public class BapullerDetailPresenter implements BapullerDetailContract.Presenter {

    @NonNull
    private final BapullerDetailContract.View view;

    private final BapullerApiServiceClient bapullerApi;
    private final UserApiServiceClient userApi;
    private final AccountApiServiceClient accountApi;
    private final PeerApiServiceClient peerApi;

    public BapullerDetailPresenter(@NonNull BapullerDetailContract.View view) {
        // The view is required up front because every callback below dereferences it without a
        // null check.
        this.view = Preconditions.checkNotNull(view, "BapullerDetailContract.View cannot be null!");

        bapullerApi = ApiServiceGenerator.createService(BapullerApiServiceClient.class, CubeEnums.Server.v1);
        userApi = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2);
        accountApi = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1);
        peerApi = ApiServiceGenerator.createService(PeerApiServiceClient.class, CubeEnums.Server.v1);

        // Registers itself last, after all clients exist, so the view never holds a presenter with
        // an unset client.
        this.view.setPresenter(this);
    }

    /**
     * Empty: there is no subscription to start or stop; the isActive checks in each callback stand
     * in for unsubscribing.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    /**
     * Errors of both profile loads go through showError; unlike the edits, no lock is involved.
     */
    @Override
    public void requestBapullerInfo(Map<String, String> v1Header, int userId) {
        NetworkRequest.performAsyncRequest(bapullerApi.getBapullerProfile(v1Header, userId),
                new Consumer<BapullerProfileResult>() {
                    @Override
                    public void accept(BapullerProfileResult result) throws Exception {
                        if (view.isActive()) {
                            view.onUpdateBapullerInfo(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }

    @Override
    public void requestUserInfo(Map<String, String> v2Header, int userId) {
        NetworkRequest.performAsyncRequest(userApi.getUserInfo(v2Header, userId),
                new Consumer<PublicUserProfileResult>() {
                    @Override
                    public void accept(PublicUserProfileResult result) throws Exception {
                        if (view.isActive()) {
                            view.onUpdateUserInfo(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showError(throwable);
                    }
                });
    }

    /**
     * The cover is the account's banner image: a file is uploaded as BannerImage, no file sends
     * RemoveBannerImage. Uploads are locked until the answer comes.
     */
    @Override
    public void requestEditCoverImage(Map<String, String> v1Header, File coverImage) {
        if (view.isActive()) {
            view.setCoverImageUploadLock(true);
        }

        Map<String, RequestBody> body = new HashMap<>();
        MultipartBody.Part part = null;
        // A zero-length file counts as no file, so it also removes the cover. A 0-byte file gives
        // a body of RemoveBannerImage=true and a null part, while a 2 MB file gives an empty body
        // and a BannerImage part.
        if (coverImage != null && coverImage.length() > 0) {
            part = FileUtil.prepareFilePart("BannerImage", coverImage);
        } else {
            body.put("RemoveBannerImage", FileUtil.prepareBodyPart(String.valueOf(true)));
        }

        // putUserInfo is the same account PUT that ProfileEditPresenter sends, so the answer is
        // the whole saved private profile, which goes to onUpdateV1toV2User.
        NetworkRequest.performAsyncRequest(accountApi.putUserInfo(v1Header, body, part),
                new Consumer<PrivateUserProfileResult>() {
                    @Override
                    public void accept(PrivateUserProfileResult result) throws Exception {
                        if (view.isActive()) {
                            // The saved profile is handed over before the lock is lifted, so the
                            // view has the new cover before another upload can start.
                            view.onUpdateV1toV2User(result);
                            view.setCoverImageUploadLock(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            // HttpStatusCode.getStatusCode maps the throwable to the status code
                            // the view shows as a message; every error path in this class uses the
                            // same mapping.
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                            view.setCoverImageUploadLock(false);
                        }
                    }
                });
    }

    /**
     * The button shows the relation the server answers with: Request while the other user has
     * not accepted, Friend when they had asked first.
     */
    @Override
    public void requestAddFriend(Map<String, String> v1Header, int userId) {
        if (view.isActive()) {
            view.setPeerRequestLock(true);
        }

        NetworkRequest.performAsyncRequest(peerApi.requestFriend(v1Header, new RequestPeerInput(userId)),
                new Consumer<CubePeer>() {
                    @Override
                    public void accept(CubePeer peer) throws Exception {
                        if (view.isActive()) {
                            view.setPeerRequestLock(false);
                            // The lock comes off before the button changes, and the button shows
                            // relationOf(peer) rather than a fixed state.
                            view.onUpdatePeerButton(relationOf(peer));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.setPeerRequestLock(false);
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                        }
                    }
                });
    }

    @Override
    public void requestDeleteFriend(Map<String, String> v1Header, int userId) {
        if (view.isActive()) {
            view.setPeerRequestLock(true);
        }

        // deleteFriend takes the raw userId, while requestFriend wraps it in a RequestPeerInput.
        NetworkRequest.performAsyncRequest(peerApi.deleteFriend(v1Header, userId),
                new Consumer<DeletePeerResult>() {
                    @Override
                    public void accept(DeletePeerResult result) throws Exception {
                        if (view.isActive()) {
                            view.setPeerRequestLock(false);
                            // A removal the server reports as unsuccessful only unlocks: the
                            // button keeps its old state and no message is shown.
                            if (result.isSuccess()) {
                                view.onUpdatePeerButton(CubeEnums.RelationType.None);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.setPeerRequestLock(false);
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                        }
                    }
                });
    }

    /**
     * Parses the server's relation name into the enum. valueOf throws for null or for a name that
     * matches no constant, and a null peer throws too. Each of these falls back to Request, so an
     * unreadable answer still shows a pending request.
     */
    private static CubeEnums.RelationType relationOf(CubePeer peer) {
        try {
            return CubeEnums.RelationType.valueOf(peer.relation);
        } catch (Exception e) {
            return CubeEnums.RelationType.Request;
        }
    }

    /**
     * Used by the two profile loads, which have no lock to release on failure.
     */
    private void showError(Throwable throwable) {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }
}
