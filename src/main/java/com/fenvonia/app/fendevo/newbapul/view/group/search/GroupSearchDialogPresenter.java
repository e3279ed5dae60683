/*
 * Runs group search requests for the dialog view and routes their results back to it. The
 * constructor creates a v1 group API client and then registers itself with the view, so the view
 * has its presenter as soon as this object exists. searchGroup sends a first-page search that
 * replaces the list. requestNextSearchGroupList loads a page from a given URL, appends it, and
 * manages progress and the view's paging lock. Each callback checks view.isActive before touching
 * the view.
 */
package com.fenvonia.app.fendevo.newbapul.view.group.search;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.group.GroupApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class GroupSearchDialogPresenter
        implements
        GroupSearchDialogContract.Presenter {

    @NonNull
    private final GroupSearchDialogContract.View view;
    @NonNull
    private final GroupApiServiceClient apiClient;

    public GroupSearchDialogPresenter(@NonNull GroupSearchDialogContract.View view) {
        // A null view throws a NullPointerException before any client is created.
        this.view = Preconditions.checkNotNull(view, "GroupSearchDialogContract.View cannot be null!");
        apiClient = ApiServiceGenerator.createService(GroupApiServiceClient.class, CubeEnums.Server.v1);

        // Called last, after both final fields are set, so the view never receives a presenter
        // without its client.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void searchGroup(Map<String, String> headers, String searchTerm,
            CubeEnums.FendevoLocale fendevoLocale) {
        // The request goes to NetworkRequest with two consumers: the first gets the parsed
        // StudyGroupListOutput, the second the Throwable of a failed call. Searches always pass
        // category None and touch neither progress nor the paging lock.
        NetworkRequest.performAsyncRequest(
                apiClient.getGroupSearchList(
                        headers,
                        searchTerm,
                        fendevoLocale,
                        CubeEnums.FendevoCategory.None),
                new Consumer<StudyGroupListOutput>() {
                    @Override
                    public void accept(StudyGroupListOutput output) throws Exception {
                        handleSearchResult(output);
                    }

                    public void handleSearchResult(StudyGroupListOutput output) throws Exception {
                        if (view.isActive()) {
                            view.onUpdateGroupSearchList(output);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleSearchError(throwable);
                    }

                    public void handleSearchError(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            // HttpStatusCode turns the failure into a code, which is shown as a
                            // message.
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                        }
                    }
                });
    }

    @Override
    public void requestNextSearchGroupList(Map<String, String> headers, String nextURL) {
        // Progress is shown before the request and hidden again in both outcomes.
        if (view.isActive()) {
            view.showDownProgress();
        }

        NetworkRequest.performAsyncRequest(
                apiClient.getNextGroupSearchList(
                        headers,
                        nextURL),
                new Consumer<StudyGroupListOutput>() {
                    @Override
                    public void accept(StudyGroupListOutput output) throws Exception {
                        handleSearchResult(output);
                    }

                    public void handleSearchResult(StudyGroupListOutput output) throws Exception {
                        if (view.isActive()) {
                            view.onAddGroupSearchList(output);
                            view.stopDownProgress();
                            // Releasing the lock lets the next idle scroll request the following
                            // page. If the view is no longer active, the lock stays as it is.
                            view.setLockNextGroupSearch(false);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleSearchError(throwable);
                    }

                    public void handleSearchError(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                            view.stopDownProgress();
                            // Errors also release the lock, and the adapter's next URL is
                            // unchanged, so a later scroll retries the same page.
                            view.setLockNextGroupSearch(false);
                        }
                    }
                });
    }

}
