/*
 * Fetches inbox data for the notification view and pushes results back through the view's
 * callbacks. The first page is read from LocalDataSource under a key built from the inbox URL and
 * queries. That page is then fetched from the network and saved when it differs from the stored
 * copy. Later pages and single items come only from the network. Each callback checks isActive
 * first, so results arriving after the view is detached are dropped. The paging callbacks release
 * the view's next-page lock.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice.notification;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.notice.NoticeApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class NoticeNotificationPresenter
        implements
            NoticeNotificationContract.Presenter {

    private final NoticeApiServiceClient noticeApiService;

    @NonNull
    private final NoticeNotificationContract.View notificationListView;

    @NonNull
    private final LocalDataSource localDataSource;

    /**
     * Constructing the presenter wires it to the view: setPresenter is called last, after every
     * field is set.
     */
    public NoticeNotificationPresenter(
            @NonNull NoticeNotificationContract.View noticeNotificationListView,
            @NonNull LocalDataSource localDataSource) {
        this.notificationListView = Preconditions.checkNotNull(noticeNotificationListView, "noticeNotificationListView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");
        this.noticeApiService = ApiServiceGenerator.createService(NoticeApiServiceClient.class, CubeEnums.Server.v1);

        this.notificationListView.setPresenter(this);
    }

    /**
     * Nothing to start or stop; all work begins from the request methods.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestInboxList(
            Map<String, String> headers,
            Map<String, Object> queries) {

        if (notificationListView.isActive()) {
            notificationListView.showUpProgress();
        }

        // This url is the cache key for getData, checkEqualData and saveData, so identical queries
        // share one stored list.
        String url = ShareResolver.createCustomURL(FendevoCubeUrl.INBOX.toString(), queries);

        // cached data first, then the network result which is stored when it differs
        NetworkRequest.performCacheRequest(localDataSource.getData(url, InboxListOutput.class),
                noticeApiService.getInboxList(headers, queries),
                this::showInboxList,
                output -> cacheAndShowInboxList(url, output),
                this::showInboxListError);
    }

    public void showInboxList(InboxListOutput output) throws Exception {
        // A null output is skipped, so the view keeps its progress state until the network result
        // or error arrives.
        if (notificationListView.isActive() && output != null) {
            notificationListView.stopUpProgress();
            notificationListView.stopSwipeRefresh();
            notificationListView.onUpdateInboxList(output);
        }
    }

    public void cacheAndShowInboxList(String url, InboxListOutput output) throws Exception {
        // If the network result equals the stored data for this url, nothing happens and the view
        // keeps what the cached call left. Otherwise the result is saved and replaces the list.
        if (notificationListView.isActive() && !localDataSource.checkEqualData(url, output)) {
            localDataSource.saveData(url, output);
            notificationListView.stopUpProgress();
            notificationListView.stopSwipeRefresh();
            notificationListView.onUpdateInboxList(output);
        }
    }

    /**
     * Both indicators are stopped so a failed load does not leave a spinner running and the user
     * can swipe again.
     */
    public void showInboxListError(Throwable e) throws Exception {
        if (notificationListView.isActive()) {
            notificationListView.showMessage(HttpStatusCode.getStatusCode(e));
            notificationListView.stopUpProgress();
            notificationListView.stopSwipeRefresh();
        }
    }

    @Override
    public void requestNextInboxList(
            Map<String, String> headers,
            String nextUrl) {

        if (notificationListView.isActive()) {
            notificationListView.showDownProgress();
        }

        // Next pages are not cached; nextUrl is requested as given.
        NetworkRequest.performAsyncRequest(noticeApiService.getNextInboxList(headers, nextUrl),
                this::appendInboxList,
                this::showNextInboxListError);
    }

    /**
     * Unlike the first page, output is not null-checked here. The lock is released only after the
     * page is added, so the scroll listener cannot ask for the same page twice.
     */
    public void appendInboxList(InboxListOutput output) throws Exception {
        if (notificationListView.isActive()) {
            notificationListView.stopDownProgress();
            notificationListView.onAddInboxList(output);
            notificationListView.setLockNextInboxListLoading(false);
        }
    }

    /**
     * Releasing the lock on failure lets a later scroll retry the page.
     */
    public void showNextInboxListError(Throwable e) throws Exception {
        if (notificationListView.isActive()) {
            notificationListView.showMessage(HttpStatusCode.getStatusCode(e));
            notificationListView.stopDownProgress();
            notificationListView.setLockNextInboxListLoading(false);
        }
    }

    @Override
    public void requestInbox(
            Map<String, String> headers,
            int apiId) {

        // Fetches one inbox by id without any progress indicator; the result replaces that row
        // through onUpdateInbox.
        NetworkRequest.performAsyncRequest(noticeApiService.getInbox(headers, apiId),
                this::showInbox,
                this::showInboxError);
    }

    public void showInbox(CubeInbox inbox) throws Exception {
        if (notificationListView.isActive()) {
            notificationListView.onUpdateInbox(inbox);
        }
    }

    public void showInboxError(Throwable e) throws Exception {
        if (notificationListView.isActive()) {
            notificationListView.showMessage(HttpStatusCode.getStatusCode(e));
        }
    }
}
