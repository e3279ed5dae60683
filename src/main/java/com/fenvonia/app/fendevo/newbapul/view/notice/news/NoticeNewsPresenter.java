/*
 * Connects the news view, a NoticeApiServiceClient for the v1 server, and a LocalDataSource that
 * stores first-page answers under a key built from the request. The first page goes through
 * performCacheRequest with both the stored read and the network call; a stored copy is shown if
 * one exists, and the server's answer is saved and shown only when it differs from what is stored.
 * Further pages and single notices are plain async requests. Every callback checks isActive()
 * first, so a response arriving after the view is gone changes nothing.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice.news;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.notice.NoticeApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.CachedNoticeNewsPageConsumer;
import unnamed.NoticeNewsItemConsumer;
import unnamed.NoticeNewsItemErrorConsumer;
import unnamed.NoticeNewsNextPageErrorConsumer;
import unnamed.NoticeNewsPageErrorConsumer;
import unnamed.NoticeNewsPageSuccessConsumer;
import unnamed.NoticeNewsNextPageConsumer;

/**
 * Loads the notice list (the cached copy first, then the server's, kept when it differs), its next
 * pages and single notices, and hands results to the view only while it is active.
 */
public class NoticeNewsPresenter implements NoticeNewsContract.Presenter {

    private final NoticeApiServiceClient noticeApiService;

    @NonNull
    private final NoticeNewsContract.View newsView;

    @NonNull
    private final LocalDataSource localDataSource;

    public NoticeNewsPresenter(@NonNull NoticeNewsContract.View newsView, @NonNull LocalDataSource localDataSource) {
        this.newsView = Preconditions.checkNotNull(newsView, "newsView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");
        this.noticeApiService = ApiServiceGenerator.createService(NoticeApiServiceClient.class, CubeEnums.Server.v1);

        // Registers with the view last, after the service exists, so the view never holds a
        // half-built presenter.
        this.newsView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestNoticeList(Map<String, String> headers, Map<String, Object> queries) {
        if (newsView.isActive()) {
            newsView.showUpProgress();
        }

        // The key is built from the notice URL and the same queries sent to the server;
        // cacheAndShowNoticeList uses it to compare and save.
        String key = ShareResolver.createCustomURL(FendevoCubeUrl.NOTICE.toString(), queries);

        // The stored read and the network call are handed over together; showNoticeList and
        // cacheAndShowNoticeList are the two success paths, and showNoticeListError handles
        // failure.
        NetworkRequest.performCacheRequest(localDataSource.getData(key, NoticeListOutput.class),
                noticeApiService.getNoticeList(headers, queries),
                NoticeNewsPageSuccessConsumer.create(this),
                CachedNoticeNewsPageConsumer.create(this, key),
                NoticeNewsPageErrorConsumer.create(this));
    }

    /**
     * Receives the cached copy; there may be none for this key.
     */
    public void showNoticeList(NoticeListOutput output) throws Exception {
        // null means nothing is stored for this key; the rings keep spinning until the server's
        // answer or error arrives.
        if (newsView.isActive() && output != null) {
            newsView.stopUpProgress();
            newsView.stopSwipeRefresh();
            newsView.onUpdateNoticeList(output);
        }
    }

    public void cacheAndShowNoticeList(String key, NoticeListOutput output) throws Exception {
        if (newsView.isActive()) {
            newsView.stopUpProgress();
            newsView.stopSwipeRefresh();
            // When the server returns exactly what is stored, the view is not updated again
            // because it already shows that copy; only the indicators are stopped.
            if (!localDataSource.checkEqualData(key, output)) {
                // Saved before the view is told, so the next refresh reads this answer as its
                // stored copy.
                localDataSource.saveData(key, output);
                newsView.onUpdateNoticeList(output);
            }
        }
    }

    public void showNoticeListError(Throwable e) throws Exception {
        if (newsView.isActive()) {
            // The toast shows a status code taken from the throwable; a stored copy already on
            // screen stays there.
            newsView.showMessage(HttpStatusCode.getStatusCode(e));
            newsView.stopUpProgress();
            newsView.stopSwipeRefresh();
        }
    }

    @Override
    public void requestNextNoticeList(Map<String, String> headers, Map<String, Object> queries) {
        if (newsView.isActive()) {
            newsView.showDownProgress();
        }

        // Not cached: only the first page is read from and written to the local store.
        NetworkRequest.performAsyncRequest(noticeApiService.getNoticeList(headers, queries),
                NoticeNewsNextPageConsumer.create(this),
                NoticeNewsNextPageErrorConsumer.create(this));
    }

    public void appendNoticeList(NoticeListOutput output) throws Exception {
        if (newsView.isActive()) {
            newsView.stopDownProgress();
            newsView.onAddNoticeList(output);
            // Unlocked after the rows are added, so the scroll listener's next check sees the new
            // item count and page number.
            newsView.setLockNextNoticeListLoading(false);
        }
    }

    public void showNextNoticeListError(Throwable e) throws Exception {
        if (newsView.isActive()) {
            newsView.showMessage(HttpStatusCode.getStatusCode(e));
            newsView.stopDownProgress();
            // Unlocked on failure too, or the list could never request more; page was not
            // advanced, so the next stop requests the same page again.
            newsView.setLockNextNoticeListLoading(false);
        }
    }

    @Override
    public void requestNotice(Map<String, String> headers, int noticeId) {
        // Unlike the first page, a single notice is always fetched from the server, never from the
        // local store.
        NetworkRequest.performAsyncRequest(noticeApiService.getNotice(headers, noticeId, CubeEnums.Platform.Android.name()),
                NoticeNewsItemConsumer.create(this),
                NoticeNewsItemErrorConsumer.create(this));
    }

    public void showNotice(CubeNotice notice) throws Exception {
        if (newsView.isActive()) {
            newsView.onOpenNotice(notice);
        }
    }

    public void showNoticeError(Throwable e) throws Exception {
        if (newsView.isActive()) {
            // On failure nothing is opened; the user sees only the status message.
            newsView.showMessage(HttpStatusCode.getStatusCode(e));
        }
    }
}
