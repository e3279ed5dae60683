/*
 * Fires three independent asynchronous requests through a MainApiServiceClient built for the v1
 * server, each paired with a success consumer and an error consumer from the unnamed package.
 * Success handlers forward the unpacked value to the view only while isActive() holds; error
 * handlers only log. The constructor registers itself with the view through setPresenter, so
 * creating the presenter is all a view needs to do to be wired. subscribe and unsubscribe are
 * empty, so nothing is started or cancelled with the view's lifecycle.
 */
package com.fenvonia.app.fendevo.newbapul.view.main;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.api.api.model.GeoLocaleResult;
import com.fenvonia.api.api.model.InboxUnreadResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.main.MainApiServiceClient;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.MainInboxUnreadErrorConsumer;
import unnamed.MainGeoLocaleConsumer;
import unnamed.MainInboxUnreadConsumer;
import unnamed.MainProductConsumer;
import unnamed.MainProductErrorConsumer;
import unnamed.MainGeoLocaleErrorConsumer;

/**
 * Presenter of the main pages' shell: asks for the inbox's unread count, the newest product and
 * the device's country, and hands them to the view while it is active.
 */
public class MainPresenter implements MainContract.Presenter {

    private static final String TAG = "MainPresenter";

    @NonNull
    private final MainContract.View view;

    private final MainApiServiceClient mainService;

    public MainPresenter(@NonNull MainContract.View mainView) {
        // checkNotNull makes a missing view fail here at construction rather than on the first
        // callback.
        this.view = Preconditions.checkNotNull(mainView, "mainView cannot be null!");
        this.mainService = ApiServiceGenerator.createService(MainApiServiceClient.class, CubeEnums.Server.v1);
        // Done last so the view is never handed a presenter whose service has not been created
        // yet.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestInboxUnread(Map<String, String> v1Header) {
        // The false flag is a fixed argument of getInboxUnread; both consumers receive this
        // presenter so their callbacks reach the instance handlers below.
        NetworkRequest.performAsyncRequest(mainService.getInboxUnread(v1Header, false),
                MainInboxUnreadConsumer.create(this), MainInboxUnreadErrorConsumer.create(this));
    }

    public void handleInboxUnreadResult(InboxUnreadResult result) {
        // A response can arrive after the view has left the screen; the check drops it then.
        if (view.isActive()) {
            view.onUpdateInboxUnread(result.getUnreadCount());
        }
    }

    /**
     * The badge keeps what it showed; the count is asked for again on the next resume.
     */
    public void handleInboxUnreadError(Throwable throwable) {
        Log.w(TAG, "inbox unread count failed", throwable);
    }

    @Override
    public void requestRecentProduct(String store) {
        // The error consumer is created without the presenter because handleRecentProductError is
        // static and uses no instance state.
        NetworkRequest.performAsyncRequest(mainService.getRecentProduct(CubeEnums.Platform.Android.name(), store),
                MainProductConsumer.create(this), MainProductErrorConsumer.create());
    }

    public void handleRecentProductResult(CubeProduct product) {
        if (view.isActive()) {
            view.onRecentProduct(product);
        }
    }

    /**
     * Without the product no update is offered.
     */
    public static void handleRecentProductError(Throwable throwable) {
        Log.w(TAG, "recent product failed", throwable);
    }

    @Override
    public void requestGeoLocale() {
        NetworkRequest.performAsyncRequest(mainService.getGeoLocale(),
                MainGeoLocaleConsumer.create(this), MainGeoLocaleErrorConsumer.create());
    }

    public void handleGeoLocaleResult(GeoLocaleResult result) {
        if (view.isActive()) {
            // Only the country code is taken from the result and handed over as a FendevoLocale.
            view.onUpdateGeoLocale(result.getCountryCode());
        }
    }

    /**
     * Static so MainGeoLocaleErrorConsumer.create() needs no presenter; the view is not told, so
     * it keeps whatever locale it had.
     */
    public static void handleGeoLocaleError(Throwable throwable) {
        Log.w(TAG, "geo locale failed", throwable);
    }
}
