/*
 * Drives a folder list screen by sending folder requests through one API client and passing each
 * result or failure to the view. A full list load runs through NetworkRequest.performCacheRequest,
 * which takes the cached copy from the local data source, the network call and three consumers;
 * one of these writes to the cache only when the data differs. Paging, create, delete and modify
 * each send one request and hand a handler object built from this presenter, whose public handle
 * methods update the view. Every handler checks view.isActive() first, so a reply that arrives
 * after the view is gone changes nothing.
 */
package com.fenvonia.app.fendevo.newbapul.view.folder;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderInput;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.FolderUpdateInput;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.folder.FolderApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.FolderListNextErrorConsumer;
import unnamed.FolderListModifyErrorConsumer;
import unnamed.FolderListDeleteAction;
import unnamed.FolderListDeleteErrorConsumer;
import unnamed.FolderListNextConsumer;
import unnamed.FolderListCreateErrorConsumer;
import unnamed.FolderListCreateConsumer;
import unnamed.FolderListModifyConsumer;

public class FolderListPresenter implements FolderListContract.Presenter {

    @NonNull
    private final FolderListContract.View view;

    @NonNull
    private final LocalDataSource dataSource;

    /**
     * Built once per presenter against the v1 server; every request below goes through this one
     * client.
     */
    private final FolderApiServiceClient apiClient;

    /**
     * Guava's checkNotNull throws a NullPointerException with the given message, so a presenter
     * can never hold a null view or data source.
     */
    public FolderListPresenter(@NonNull FolderListContract.View folderListView, LocalDataSource localDataSource) {
        this.view = Preconditions.checkNotNull(folderListView, "folderListView cannot be null!");
        this.dataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");
        this.apiClient = ApiServiceGenerator.createService(FolderApiServiceClient.class, CubeEnums.Server.v1);

        // Registration comes last, so the view only ever receives a presenter whose fields are all
        // set.
        view.setPresenter(this);
    }

    @Override
    public void requestFolderList(final Map<String, String> header, int userId) {
        // The progress bar is shown only while the view is active; the callbacks check the same
        // flag before they stop it again.
        if (view.isActive()) {
            view.showUpProgress();
        }

        // 캐쉬데이터 weak Up
        final String url = ShareResolver.createCustomURL(FendevoCubeUrl.USER.toString() + "/" + userId + "/folders", null);
        // For userId 42 the cache key is the USER base plus "/42/folders", made by createCustomURL
        // with no extra parameters; the same url is later used to compare and save the data.
        NetworkRequest.performCacheRequest(dataSource.getData(url, CubeFolderListOutput.class),
                apiClient.getFolderList(header, userId),
                new Consumer<CubeFolderListOutput>() {
                    @Override
                    public void accept(CubeFolderListOutput result) throws Exception {
                        handleFolderList(result);
                    }

                    private void handleFolderList(CubeFolderListOutput output) throws Exception {

                        // A null output is ignored and the top progress and swipe spinner are left
                        // as they are.
                        if (view.isActive()) {
                            if (null != output) {
                                view.stopUpProgress();
                                view.stopSwipeRefresh();
                                view.onUpdateFolderList(output);
                            }
                        }

                    }
                },
                new Consumer<CubeFolderListOutput>() {
                    @Override
                    public void accept(CubeFolderListOutput result) throws Exception {
                        handleCachedFolderList(result);
                    }

                    private void handleCachedFolderList(CubeFolderListOutput output) throws Exception {
                        if (view.isActive()) {
                            // The data is saved and redrawn only when it differs from what is
                            // stored under url; an identical reply leaves the cache and the list
                            // untouched.
                            if (!dataSource.checkEqualData(url, output)) {
                                // 새로운 데이타가 있으면, 업데이트한다.
                                dataSource.saveData(url, output);
                                view.stopUpProgress();
                                view.stopSwipeRefresh();
                                view.onUpdateFolderList(output);
                            }
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleFolderListError(throwable);
                    }

                    // Both spinners are stopped here as well, so a failed load does not leave the
                    // top progress or the swipe refresh running.
                    private void handleFolderListError(Throwable error) throws Exception {
                        if (view.isActive()) {
                            view.showMessage(HttpStatusCode.getStatusCode(error));
                            view.stopUpProgress();
                            view.stopSwipeRefresh();
                        }
                    }
                });
    }

    @Override
    public void requestNextFolderList(Map<String, String> header, String url) {
        if (view.isActive()) {
            view.showDownProgress();
        }

        // The url is the next-page link the view kept from the previous reply, not one built here.
        NetworkRequest.performAsyncRequest(apiClient.getNextFolderList(header, url),
                FolderListNextConsumer.create(this),
                FolderListNextErrorConsumer.create(this));
    }

    /**
     * The lock is released only after the new page is added, so the scroll listener cannot request
     * the next page while this one is still being shown.
     */
    public void handleNextFolderList(CubeFolderListOutput output) throws Exception {
        if (view.isActive()) {
            view.stopDownProgress();
            view.onAddFolderList(output);
            view.setLockNextFolderListLoading(false);
        }
    }

    /**
     * The lock is also released on failure; otherwise no further page could be requested after one
     * error.
     */
    public void handleNextFolderListError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
            view.stopDownProgress();
            view.setLockNextFolderListLoading(false);
        }
    }

    @Override
    public void createFolder(Map<String, String> header, CubeFolderInput input) {
        if (view.isActive()) {
            view.showUpProgress();
        }

        NetworkRequest.performAsyncRequest(apiClient.createFolder(header, input),
                FolderListCreateConsumer.create(this),
                FolderListCreateErrorConsumer.create(this));
    }

    /**
     * The new folder is passed straight to the view, which adds it without reloading the whole
     * list.
     */
    public void handleCreatedFolder(FolderResult output) throws Exception {
        if (view.isActive()) {
            view.stopUpProgress();
            view.onAddFolder(output);
        }
    }

    public void handleCreateFolderError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
            view.stopUpProgress();
        }
    }

    @Override
    public void deleteFolder(Map<String, String> header, int folderId) {
        // No progress is shown for a delete, and it uses asyncRequest instead of
        // performAsyncRequest; the folderId goes into the success action so the view can remove
        // that one item.
        NetworkRequest.asyncRequest(apiClient.deleteFolder(header, folderId),
                FolderListDeleteAction.create(this, folderId),
                FolderListDeleteErrorConsumer.create(this));
    }

    public void handleDeletedFolder(int folderId) throws Exception {
        if (view.isActive()) {
            view.onDeleteFolder(folderId);
        }
    }

    /**
     * Only a message is shown, because a delete never starts a progress bar.
     */
    public void handleDeleteFolderError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
        }
    }

    @Override
    public void modifyFolder(Map<String, String> header, int folderId, FolderUpdateInput folderUpdateInput) {
        // As with delete, no progress is shown while the change is sent.
        NetworkRequest.performAsyncRequest(apiClient.modifyFolder(header, folderId, folderUpdateInput),
                FolderListModifyConsumer.create(this),
                FolderListModifyErrorConsumer.create(this));
    }

    public void handleModifiedFolder(FolderResult output) throws Exception {
        if (view.isActive()) {
        }
    }

    /**
     * A failed modify reports its HTTP status as a message and leaves the list as it is.
     */
    public void handleModifyFolderError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
