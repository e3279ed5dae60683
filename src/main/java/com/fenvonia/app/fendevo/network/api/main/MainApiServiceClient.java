/*
 * Retrofit interface for three unrelated reads, each emitted once by an Observable.
 */
package com.fenvonia.app.fendevo.network.api.main;

import com.fenvonia.api.api.model.CubeProduct;
import com.fenvonia.api.api.model.GeoLocaleResult;
import com.fenvonia.api.api.model.InboxUnreadResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * What the main pages' shell asks for (v1 host): the inbox's unread count (the inbox without its
 * items), the newest product of the app's platform and store, and the country of the device's
 * address (the geo IP service, FendevoCubeApi2.GetGeoIp's URL).
 */
public interface MainApiServiceClient {

    /**
     * item goes into the query as the text true or false.
     */
    @GET("inbox")
    Observable<InboxUnreadResult> getInboxUnread(@HeaderMap Map<String, String> headers, @Query("item") boolean item);

    /**
     * Sent without any caller headers, by platform and store alone.
     */
    @GET("Product/Recent")
    Observable<CubeProduct> getRecentProduct(@Query("Platform") String platform, @Query("Store") String store);

    /**
     * The full URL in the annotation overrides the base URL, so this call does not go to the API
     * host; it sends no headers and no parameters.
     */
    @GET("http://freegeoip.net/json/")
    Observable<GeoLocaleResult> getGeoLocale();
}
