/*
 * Retrofit interface in which v2 paths resolve against the service's base. The id-based edit and
 * delete put ApiServiceGenerator.V1_BASE_URL before the path, and each @Url method requests the
 * caller's URL as given. Observable calls emit the decoded body, and Completable calls report only
 * success or the error. Replies are listed by query map, by question, or page by page through
 * getNextReplies.
 */
package com.fenvonia.app.fendevo.network.api.reply;

import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.ReplyReactionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Replies (v2 host): one reply, lists, posting, and the calls the caller gives a full URL for
 * (deletion, reactions). Deleting and editing a reply by id go to the v1 paths, as FendevoCubeApi2
 * sends them.
 */
public interface ReplyApiServiceClient {

    @GET("reply/{id}")
    Observable<ReplyResult> getReply(@HeaderMap Map<String, String> headers, @Path("id") int replyId);

    @GET("reply")
    Observable<ReplyListResult> getReplies(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    /**
     * Lists the replies of one question, addressed by the question's id in the path rather than by
     * query parameters as getReplies is.
     */
    @GET("question/{id}/replies")
    Observable<ReplyListResult> getRepliesFromQuestion(@HeaderMap Map<String, String> headers, @Path("id") int questionId);

    @GET
    Observable<ReplyListResult> getNextReplies(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @POST("reply")
    Observable<ReplyResult> postReply(@HeaderMap Map<String, String> headers, @Body ReplyModel input);

    @PUT(ApiServiceGenerator.V1_BASE_URL + "reply/{id}")
    Completable modifyReply(@HeaderMap Map<String, String> headers, @Body ReplyModel input, @Path("id") int replyId);

    @DELETE
    Completable deleteReply(@HeaderMap Map<String, String> headers, @Url String url);

    @DELETE(ApiServiceGenerator.V1_BASE_URL + "reply/{id}")
    Completable deleteReply(@HeaderMap Map<String, String> headers, @Path("id") int replyId);

    @POST
    Observable<ReplyReactionResult> postReaction(@HeaderMap Map<String, String> headers, @Url String url, @Body ReplyReactionInput input);

    @DELETE
    Completable deleteReaction(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * Returns a Retrofit Call, so nothing is sent until the caller executes or enqueues it. No
     * header map is added here, unlike every other method in this interface.
     */
    @GET("reply/{id}")
    Call<ReplyResult> getReplyWithoutObservable(@Path("id") int replyId);
}
