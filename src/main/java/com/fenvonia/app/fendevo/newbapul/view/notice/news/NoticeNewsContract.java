/*
 * Describes the news page and its presenter: the view has one progress ring for loading the first
 * page (up), another for loading a further page (down), a swipe-refresh indicator, toast messages,
 * and the list itself, which is either replaced or appended to. The presenter offers three
 * requests: the first page, a further page, and one notice by id, each answered through the
 * matching view callback.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice.news;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

/**
 * Contract between the news (notice list) page and its presenter. Every View call made by the
 * presenter is guarded by isActive().
 */
public interface NoticeNewsContract {

    interface View extends BaseView<Presenter> {

        @Override
        boolean isActive();

        /**
         * Paired with stopUpProgress; shown while the first page is loading.
         */
        void showUpProgress();

        void stopUpProgress();

        /**
         * Paired with stopDownProgress; shown while a further page is loading.
         */
        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        /**
         * While locked, the view must not request another page.
         */
        void setLockNextNoticeListLoading(boolean setLock);

        @Override
        void showMessage(int resId);

        @Override
        void showMessage(@Nullable String message);

        /**
         * Replaces the list's content; used both for the cached copy and for the server's first
         * page.
         */
        void onUpdateNoticeList(@NonNull NoticeListOutput output);

        /**
         * Appends a further page below the rows already shown.
         */
        void onAddNoticeList(@NonNull NoticeListOutput output);

        /**
         * One notice was loaded to be opened.
         */
        void onOpenNotice(@NonNull CubeNotice notice);
    }

    interface Presenter extends BasePresenter {

        void requestNoticeList(Map<String, String> headers, Map<String, Object> queries);

        /**
         * The presenter clears the view's lock with setLockNextNoticeListLoading(false) after this
         * request succeeds or fails.
         */
        void requestNextNoticeList(Map<String, String> headers, Map<String, Object> queries);

        void requestNotice(Map<String, String> headers, int noticeId);
    }
}
