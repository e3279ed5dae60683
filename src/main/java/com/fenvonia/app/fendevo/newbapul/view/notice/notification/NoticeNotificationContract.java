/*
 * Defines how the notification inbox screen and its presenter call each other. The presenter asks
 * the view whether it is still active before it calls back. It then toggles the top or bottom
 * progress indicator, replaces or appends the inbox list, or replaces one inbox item. The view
 * drives loading through the three request methods.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice.notification;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface NoticeNotificationContract {

    interface View extends BaseView<Presenter> {

        @Override
        boolean isActive();

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        /**
         * True blocks further next-page requests while one is in flight; the presenter sets it
         * back to false when that page arrives or fails.
         */
        void setLockNextInboxListLoading(boolean setLock);

        @Override
        void showMessage(int resId);

        @Override
        void showMessage(@Nullable String message);

        void onUpdateInboxList(
                @NonNull
                        InboxListOutput output);

        void onAddInboxList(
                @NonNull
                        InboxListOutput output);

        void onUpdateInbox(
                @NonNull
                        CubeInbox output);
    }


    interface Presenter extends BasePresenter {

        void requestInboxList(
                Map<String, String> headers,
                Map<String, Object> queries);

        /**
         * nextUrl is the following page's address as returned with the previous page, so no query
         * map is needed here.
         */
        void requestNextInboxList(
                Map<String, String> headers,
                String nextUrl);

        void requestInbox(
                Map<String, String> headers,
                int apiId);
    }

}
