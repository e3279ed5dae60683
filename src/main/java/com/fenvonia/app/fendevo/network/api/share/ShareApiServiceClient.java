/*
 * Retrofit interface with one POST. The PeerShareInput is the body, and the Completable reports
 * only completion or the error, ignoring any response body.
 */
package com.fenvonia.app.fendevo.network.api.share;

import com.fenvonia.app.fendevo.newbapul.view.peer.PeerShareInput;

import io.reactivex.Completable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Sharing an item with friends (v1 host).
 */
public interface ShareApiServiceClient {

    @POST("share")
    Completable postShare(@HeaderMap Map<String, String> headers, @Body PeerShareInput input);
}
