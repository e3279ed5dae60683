/*
 * Retrofit interface in which each method adds the caller's header map and returns an Observable
 * that sends the request when subscribed. getPeerList reads the first page for a user id, taking
 * the query map as parameters. getNextPeerList then follows with the full next URL the caller
 * kept.
 */
package com.fenvonia.app.fendevo.network.api.peer;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.app.fendevo.model.peer.DeletePeerResult;
import com.fenvonia.app.fendevo.model.peer.RequestPeerInput;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Friends (peers): a user's list, friend requests and their removal (v1 host).
 */
public interface PeerApiServiceClient {

    @GET("peer/{id}")
    Observable<PeerListOutput> getPeerList(@HeaderMap Map<String, String> headers, @Path("id") int userId, @QueryMap Map<String, Object> queries);

    @GET
    Observable<PeerListOutput> getNextPeerList(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @POST("peer")
    Observable<CubePeer> requestFriend(@HeaderMap Map<String, String> headers, @Body RequestPeerInput input);

    /**
     * The path id here is a peer id, not the user id that getPeerList takes.
     */
    @DELETE("peer/{id}")
    Observable<DeletePeerResult> deleteFriend(@HeaderMap Map<String, String> headers, @Path("id") int peerId);
}
