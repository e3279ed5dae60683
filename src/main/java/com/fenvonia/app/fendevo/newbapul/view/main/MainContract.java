/*
 * Declares what the main shell's view must show and what its presenter can fetch: the view
 * receives an unread count, the newest product and a locale, and the presenter has one request
 * method for each. In MainPresenter every view callback is preceded by an isActive() check, so
 * results that arrive after the view is gone are dropped.
 */
package com.fenvonia.app.fendevo.newbapul.view.main;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

/**
 * Contract between the main pages' shell and its presenter: the unread badge, the newest product
 * (update dialog) and the country the device is in.
 */
public interface MainContract {

    interface View extends BaseView<Presenter> {

        @Override
        boolean isActive();

        /**
         * unreadCount is passed on as the inbox-unread response reports it.
         */
        void onUpdateInboxUnread(int unreadCount);

        /**
         * The newest product of the app's store; the view offers the update when it is newer
         * than the installed version.
         */
        void onRecentProduct(@NonNull CubeProduct product);

        void onUpdateGeoLocale(@NonNull CubeEnums.FendevoLocale locale);

        @Override
        void showMessage(int statusCode);

        @Override
        void showMessage(@Nullable String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * v1Header is passed through unchanged as the headers of the inbox request.
         */
        void requestInboxUnread(Map<String, String> v1Header);

        /**
         * store names the app store to ask about; the platform sent with it is always Android.
         */
        void requestRecentProduct(String store);

        void requestGeoLocale();
    }
}
