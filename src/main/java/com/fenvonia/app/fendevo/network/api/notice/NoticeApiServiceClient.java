/*
 * Retrofit interface for notices and the inbox. Every method adds the caller's header map to one
 * GET and returns an Observable. The Observable sends the request when subscribed and fails with
 * an HTTP error on a non-2xx status. Later inbox pages come from getNextInboxList, which requests
 * the full next URL the caller passes instead of a path under the base.
 */
package com.fenvonia.app.fendevo.network.api.notice;

import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.api.api.model.NoticeListOutput;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Notices and the inbox (v1 host).
 */
public interface NoticeApiServiceClient {

    /**
     * When platforms is null, Retrofit leaves it out of the query.
     */
    @GET("notice/{id}")
    Observable<CubeNotice> getNotice(@HeaderMap Map<String, String> headers, @Path("id") int noticeId, @Query("platforms") String platforms);

    @GET("notice")
    Observable<NoticeListOutput> getNoticeList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    @GET("inbox")
    Observable<InboxListOutput> getInboxList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    @GET
    Observable<InboxListOutput> getNextInboxList(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @GET("inbox/{id}")
    Observable<CubeInbox> getInbox(@HeaderMap Map<String, String> headers, @Path("id") int inboxId);
}
