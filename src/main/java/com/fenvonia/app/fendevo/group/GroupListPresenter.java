/*
 * Presenter for the group list, built on GroupApiServiceClient and a LocalDataSource cache. The
 * first page is requested through a cache-aware request keyed by the request URL; a network result
 * is saved and shown only when it differs from the stored copy. Next pages, single-group reloads
 * and joins are plain async requests. Every view callback first checks view.isActive, so results
 * that arrive after the view has gone are dropped.
 */
package com.fenvonia.app.fendevo.group;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.group.GroupApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class GroupListPresenter implements GroupListContract.Presenter {

    @NonNull
    private final GroupListContract.View view;

    @NonNull
    private final LocalDataSource localDataSource;

    private final GroupApiServiceClient apiService;

    /**
     * Both dependencies are checked for null, the API client is created for server v1, and the
     * presenter registers itself with the view, so the view holds its presenter as soon as this
     * constructor returns.
     */
    public GroupListPresenter(@NonNull GroupListContract.View groupListView, LocalDataSource localDataSource) {

        // validate dependencies
        view = Preconditions.checkNotNull(groupListView, "groupListView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");

        // initiate api service
        apiService = ApiServiceGenerator.createService(GroupApiServiceClient.class, CubeEnums.Server.v1);

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestGroupList(Map<String, String> header, Map<String, Object> queries) {

        if (view.isActive())
            view.showUpProgress();

        // append String at URL for caching location
        String api_url = ShareResolver.createCustomURL(FendevoCubeUrl.STUDY_GROUP.toString(), queries);

        // The request is given the cached lookup, the network call and separate handlers for the
        // cached result, the network result and errors.
        NetworkRequest.performCacheRequest(
                localDataSource.getData(api_url, StudyGroupListOutput.class),
                apiService.getStudyGroupList(header, queries),
                this::onCacheListLoaded,
                output -> onNetworkListLoaded(api_url, output),
                this::onListError);
    }

    public void onCacheListLoaded(StudyGroupListOutput output) throws Exception {
        // A null cached value, as on a first request, leaves the progress indicators running until
        // the network handler or the error handler stops them.
        if (view.isActive()) {
            if (output != null) {
                view.stopUpProgress();
                view.stopSwipeRefresh();
                view.onUpdateGroupList(output);
            }
        }
    }

    public void onNetworkListLoaded(String api_url, StudyGroupListOutput output) throws Exception {
        if (view.isActive()) {
            // When the network result matches the stored copy, nothing is saved and the view is
            // not touched, which relies on the cached delivery having already shown it. Nothing is
            // saved either while the view is inactive.
            if (!localDataSource.checkEqualData(api_url, output)) {
                localDataSource.saveData(api_url, output);

                view.stopUpProgress();
                view.stopSwipeRefresh();
                view.onUpdateGroupList(output);
            }
        }
    }

    /**
     * The error is reported as a message id derived from the throwable's HTTP status.
     */
    public void onListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.stopUpProgress();
            view.stopSwipeRefresh();
        }
    }

    @Override
    public void requestNextGroupList(Map<String, String> header, String nextLink) {

        // Next pages use the lower progress indicator, keeping them apart from refreshes.
        if (view.isActive())
            view.showDownProgress();

        NetworkRequest.performAsyncRequest(
                apiService.getNextStudyGroupList(header, nextLink),
                this::onNextListLoaded,
                this::onNextListError);
    }

    public void onNextListLoaded(StudyGroupListOutput result) throws Exception {
        if (view.isActive()) {
            view.stopDownProgress();
            view.onAddGroupList(result);
            // Unlocking comes after the page is appended, so a new request cannot overlap the
            // append.
            view.setLockNextGroupListLoading(false);
        }
    }

    public void onNextListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.stopDownProgress();
            view.setLockNextGroupListLoading(false);
        }
    }

    @Override
    public void requestGroup(Map<String, String> header, int groupId) {

        // A single-group reload shows no progress indicator; the result replaces that one group in
        // the view.
        NetworkRequest.performAsyncRequest(
                apiService.getStudyGroup(header, groupId),
                this::onGroupLoaded,
                this::onGroupError);
    }

    public void onGroupLoaded(StudyGroupResult result) throws Exception {
        if (view.isActive()) {
            view.onUpdateGroup(result);
        }
    }

    public void onGroupError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void joinGroup(Map<String, String> header, int groupId) {

        // The platform name "Android" is sent as a multipart body part with the join request.
        NetworkRequest.performAsyncRequest(
                apiService.joinGroup(header, groupId, FileUtil.prepareBodyPart(CubeEnums.Platform.Android.name())),
                response -> onJoinSucceeded(header, groupId, response),
                this::onJoinError);
    }

    /**
     * The member in the response is not used; the group is fetched again so that the view shows
     * its updated state through onUpdateGroup.
     */
    public void onJoinSucceeded(Map<String, String> header, int groupId, CubeGroupMember response) throws Exception {
        requestGroup(header, groupId);
    }

    public void onJoinError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }
}
