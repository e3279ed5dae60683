/*
 * Presenter for a group's home screen that sends group API calls through NetworkRequest and passes
 * their results or errors back to the view. Each request method builds a call on the shared
 * apiService and supplies success and failure callbacks, either built inline or as separate
 * objects given this presenter. The public callback methods check view.isActive() before touching
 * the view, stop the progress indicators the request started, and on failure show a status code
 * taken from the Throwable. The constructor must finish before any request, since it creates the
 * service client and registers the presenter with the view.
 */
package com.fenvonia.app.fendevo.group.detail.home;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.group.GroupShareInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.group.GroupApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import okhttp3.RequestBody;

import unnamed.GroupDetailInfoErrorConsumer;
import unnamed.GroupDetailFailureConsumer;
import unnamed.GroupDetailActivityListConsumer;
import unnamed.GroupDetailActivityListErrorConsumer;
import unnamed.GroupDetailMemberRefreshAction;
import unnamed.GroupDetailMemberConsumer;
import unnamed.GroupDetailInfoConsumer;

public class GroupDetailHomePresenter implements GroupDetailHomeContract.Presenter {

    @NonNull
    private final GroupDetailHomeContract.View view;
    @NonNull
    private final LocalDataSource localDataSource;

    private GroupApiServiceClient apiService;

    public GroupDetailHomePresenter(@NonNull GroupDetailHomeContract.View groupDetailHomeView,
                                    @NonNull LocalDataSource localDataSource) {
        // checkNotNull throws NullPointerException with the given message, so a null argument
        // fails here rather than at the first view call.
        view = Preconditions.checkNotNull(groupDetailHomeView, "groupDetailHomeView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");

        // One client, aimed at the v1 server, is created per presenter and shared by every request
        // method.
        apiService = ApiServiceGenerator.createService(GroupApiServiceClient.class, CubeEnums.Server.v1);

        // Done last so the view only receives a presenter whose fields are already set.
        view.setPresenter(this);
    }

    /**
     * Nothing is started or released here; each request is launched only when a request method is
     * called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestGroupInfo(Map<String, String> header, int groupId) {
        // The spinner depends on the view being active, but the request below is sent either way.
        if (view.isActive())
            view.showUpProgress();

        NetworkRequest.performAsyncRequest(apiService.getGroup(header, groupId),
                GroupDetailInfoConsumer.create(this),
                GroupDetailInfoErrorConsumer.create(this));
    }

    /**
     * Both indicators are stopped because the load may have come from the up progress or from a
     * swipe refresh.
     */
    public void onGroupInfoLoaded(GroupResult result) throws Exception {
        if (view.isActive()) {
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.onUpdateGroupInfo(result);
        }
    }

    /**
     * Clears the same two indicators as the success path so the screen is not left spinning after
     * a failure.
     */
    public void onGroupInfoError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.stopUpProgress();
            view.stopSwipeRefresh();
        }
    }


    @Override
    public void requestGroupActivityList(Map<String, String> header, int groupId) {

        if (view.isActive())
            view.showDownProgress();

        NetworkRequest.performAsyncRequest(apiService.getGroupActivityList(header, groupId, 10),
                GroupDetailActivityListConsumer.create(this),
                GroupDetailActivityListErrorConsumer.create(this));
    }

    public void onGroupActivityListLoaded(ArrayList list) throws Exception {
        if (view.isActive()) {
            view.stopDownProgress();
            view.onUpdateGroupActivityList(list);
        }
    }

    /**
     * A 403 only skips the message: for example, status 403 shows nothing but still reaches
     * stopDownProgress, so the spinner is cleared.
     */
    public void onGroupActivityListError(Throwable throwable) throws Exception {

        if (view.isActive()) {
            int statusCode = HttpStatusCode.getStatusCode(throwable);

            // 403 (forbidden) is not reported to the user
            if (statusCode != 403)
                view.showMessage(statusCode);

            view.stopDownProgress();
        }
    }


    @Override
    public void requestEditGroupCoverImage(Map<String, String> header,
                                           int groupId,
                                           File file) {
        // The lock is set before sending, and each callback releases it, but only while the view
        // is still active.
        if (view.isActive())
            view.setCoverImageUploadLock(true);

        // The multipart request carries a Platform field holding the enum name "Android" plus the
        // file under the part name BannerImage.
        Map<String, RequestBody> fragmentMap = new HashMap<>();
        fragmentMap.put("Platform", FileUtil.prepareBodyPart(CubeEnums.Platform.Android.name()));

        NetworkRequest.performAsyncRequest(apiService.editGroupCoverImage(header, groupId,
                        FileUtil.prepareFilePart("BannerImage", file), fragmentMap),
                new Consumer<GroupResult>() {
                    @Override
                    public void accept(GroupResult groupResult) throws Exception {
                        onResult(groupResult);
                    }

                    // Only the bannerImage field of the returned group is passed to the view, then
                    // the lock is released.
                    public void onResult(GroupResult groupResult) throws Exception {
                        if (view.isActive()) {
                            view.onUpdateGroupCoverImage(groupResult.bannerImage);
                            view.setCoverImageUploadLock(false);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // Shows the status code, then releases the lock so another upload can be
                    // tried.
                    public void onError(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                            view.setCoverImageUploadLock(false);
                        }
                    }
                });
    }


    @Override
    public void requestGroupJoinCancel(Map<String, String> header, int groupId, int userId) {

        // Uses NetworkRequest.asyncRequest instead of performAsyncRequest, with a success object
        // built from this presenter, the header and groupId; no progress indicator is shown, and
        // failures only produce a message.
        NetworkRequest.asyncRequest(apiService.unregisterGroup(header, groupId, userId),
                GroupDetailMemberRefreshAction.create(this, header, groupId),
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        if (view.isActive())
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    }
                });
    }

    /**
     * Re-runs requestGroupInfo with the same header and id, so the up progress is shown again if
     * the view is active.
     */
    public void reloadGroupInfo(Map header, int groupId) throws Exception {
        requestGroupInfo(header, groupId);
    }

    @Override
    public void requestGroupJoin(Map<String, String> header, int groupId) {

        // The platform enum name is sent as a body part alongside the join call.
        NetworkRequest.performAsyncRequest(apiService.joinGroup(header, groupId, FileUtil.prepareBodyPart(CubeEnums.Platform.Android.name())),
                GroupDetailMemberConsumer.create(this, header, groupId),
                GroupDetailFailureConsumer.create(this));
    }

    /**
     * Like reloadGroupInfo, this only re-issues requestGroupInfo for groupId.
     */
    public void reloadGroupInfoWithMember(Map header, int groupId, CubeGroupMember groupMember) throws Exception {
        requestGroupInfo(header, groupId);
    }

    /**
     * Shared failure display: converts the Throwable to a status code and shows it only while the
     * view is active.
     */
    public void showErrorMessage(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void requestGroupJoinByShareCode(Map<String, String> header, int groupId, String shareCode) {

        // The share code is wrapped in GroupShareInput; success replaces the group info directly,
        // with no progress indicators started or stopped.
        NetworkRequest.performAsyncRequest(apiService.postGroupByShareCode(header, groupId, new GroupShareInput(shareCode)),
                new Consumer<GroupResult>() {
                    @Override
                    public void accept(GroupResult groupResult) throws Exception {
                        onResult(groupResult);
                    }

                    public void onResult(GroupResult groupResult) throws Exception {
                        if (view.isActive())
                            view.onUpdateGroupInfo(groupResult);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        if (view.isActive())
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    }
                });

    }

}
