/*
 * Retrofit interface whose methods each add the caller's header map. Observable and Completable
 * methods send their request on subscription, while getTalkWithoutObservable returns a Call the
 * caller runs. Talks are read, edited and deleted under talk/{id}, and created under a group or a
 * user. Their comments are listed and posted under the talk but edited and deleted under
 * comment/{id}. List pages continue through the matching getNext method with the full next URL.
 */
package com.fenvonia.app.fendevo.network.api.talk;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.TalkInput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.model.board.BoardCommentInput;
import com.fenvonia.app.fendevo.model.talk.TalkUpdateInput;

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
import retrofit2.http.Url;

/**
 * Talks and their comments (v1 host).
 */
public interface TalkApiServiceClient {

    /**
     * Talk and comment ids are long here and in getTalkComments, deleteTalk, postTalkComment and
     * deleteTalkComment. They are int in modifyTalk, modifyTalkComment and
     * getTalkWithoutObservable, so a value above Integer.MAX_VALUE reaches only the long-typed
     * calls.
     */
    @GET("talk/{id}")
    Observable<TalkResult> getTalk(@HeaderMap Map<String, String> headers, @Path("id") long talkId);

    @GET("talk/{id}/comments")
    Observable<CommentListOutput> getTalkComments(@HeaderMap Map<String, String> headers, @Path("id") long talkId);

    @GET
    Observable<CommentListOutput> getNextTalkComments(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @PUT("talk/{id}")
    Observable<TalkResult> modifyTalk(@HeaderMap Map<String, String> headers, @Path("id") int talkId, @Body TalkUpdateInput input);

    @DELETE("talk/{id}")
    Completable deleteTalk(@HeaderMap Map<String, String> headers, @Path("id") long talkId);

    @POST("talk/{id}/comments")
    Observable<CommentResult> postTalkComment(@HeaderMap Map<String, String> headers, @Path("id") long talkId, @Body BoardCommentInput input);

    @DELETE("comment/{id}")
    Completable deleteTalkComment(@HeaderMap Map<String, String> headers, @Path("id") long commentId);

    @PUT("comment/{id}")
    Completable modifyTalkComment(@HeaderMap Map<String, String> headers, @Path("id") int commentId, @Body BoardCommentInput input);

    @POST("group/{id}/talks")
    Observable<TalkResult> postGroupTalk(@HeaderMap Map<String, String> headers, @Path("id") int groupId, @Body TalkInput input);

    @GET("talk/{id}")
    Call<TalkResult> getTalkWithoutObservable(@HeaderMap Map<String, String> headers, @Path("id") int talkId);

    /**
     * A user's talks on the profile (TalkListPresenter), newest first, and their next page.
     */
    @GET("bapuller/{id}/talks")
    Observable<CubeTalkListOutput> getTalkList(@HeaderMap Map<String, String> headers, @Path("id") int userId);

    @GET
    Observable<CubeTalkListOutput> getNextTalkList(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    /**
     * Posting and listing share the bapuller/{id}/talks path and differ only by HTTP method: POST
     * here, GET in getTalkList.
     */
    @POST("bapuller/{id}/talks")
    Observable<TalkResult> postTalk(@HeaderMap Map<String, String> headers, @Path("id") int userId, @Body TalkInput input);
}
