/*
 * Fetches top-banner notices for the auto banner and feeds them to its view. The constructor
 * builds the notice API client and registers itself with the view. requestTopBanners builds a
 * query and uses its URL form as the cache key. It passes the stored entry for that key and the
 * network call to performCacheRequest, along with three handlers. One shows non-empty data, one
 * saves and shows data only when it differs from the stored copy, and one reports errors. Each
 * handler does nothing once view.isActive returns false.
 */
package com.fenvonia.app.fendevo.newbapul.view.banner.auto;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.CubeStatic;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNoticeQuery;
import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.notice.NoticeApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class AutoNoticeBannerPresenter implements AutoNoticeBannerContract.Presenter {

    @NonNull
    private final AutoNoticeBannerContract.View view;

    @NonNull
    private final LocalDataSource localDataSource;

    private final NoticeApiServiceClient noticeApiClient;

    public AutoNoticeBannerPresenter(@NonNull AutoNoticeBannerContract.View view,
                                     @NonNull LocalDataSource localDataSource) {
        this.view = Preconditions.checkNotNull(view, "AutoNoticeBannerContract.View cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");

        noticeApiClient = ApiServiceGenerator.createService(NoticeApiServiceClient.class,
                CubeEnums.Server.v1);

        // Registering here means the view holds this presenter as soon as construction finishes,
        // without the caller storing it.
        this.view.setPresenter(this);
    }

    @Override
    public void requestTopBanners(Map<String, String> headers, CubeEnums.GradeFlag gradeFlag) {
        // Asks for page 0 of up to CubeStatic.MaxBannerItem visible top-banner notices in the koKR
        // locale for the given grade.
        final CubeNoticeQuery query = new CubeNoticeQuery();
        query.setLocale(CubeEnums.FendevoLocale.koKR)
                .setPageSize(CubeStatic.MaxBannerItem)
                .setPage(0)
                .setCategory(CubeEnums.NoticeCategory.TopBanner)
                .setGradeFlag(gradeFlag)
                .setVisibility(CubeEnums.Visibility.Visible);

        // The key includes every query parameter, so each grade gets its own cache entry.
        String key = ShareResolver.createCustomURL(FendevoCubeUrl.NOTICE.toString(), query.toMap());
        NetworkRequest.performCacheRequest(localDataSource.<NoticeListOutput>getData(key,
                NoticeListOutput.class),
                    noticeApiClient.getNoticeList(headers, query
                        .toMap()), this::onNoticeListFetched,
                        data -> onFreshNoticesLoaded(key, data),
                        this::onNoticeRequestFailed);
    }

    public void onNoticeListFetched(NoticeListOutput data) throws Exception {
        // A null or empty result never reaches the view, so any banners already shown stay in
        // place.
        if (view.isActive() && data != null && data.hasNotices()) {
            view.updateTopBanners(data);
        }
    }

    public void onFreshNoticesLoaded(String key, NoticeListOutput data) throws Exception {
        // Data that differs from the stored entry is saved before it is shown. Unlike
        // onNoticeListFetched, this path can push an empty list, which makes the fragment stop
        // scrolling and report height 0.
        if (view.isActive() && !localDataSource.checkEqualData(key, data)) {
            localDataSource.saveData(key, data);
            view.updateTopBanners(data);
        }
    }

    public void onNoticeRequestFailed(Throwable throwable) throws Exception {
        if (view.isActive()) {
            // The throwable is mapped to an HTTP status code that the view turns into a toast
            // message.
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
