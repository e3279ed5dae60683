/*
 * Retrofit interface for comments, addressed in two ways: post-level calls take the board post id,
 * and comment-level calls take the comment id under comment/{id}. Only
 * getBoardCommentWithoutObservable returns a plain Call, which the caller runs itself with execute
 * or enqueue; all the others return RxJava types.
 */
package com.fenvonia.app.fendevo.network.api.board;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.BoardCommentInput;
import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Board comments and their sub-comments (v1 host): one comment (also fetched synchronously by the push
 * code), a post's comments, a comment's sub-comments, the next pages by their links, writing, changing
 * and deleting them.
 */
public interface BoardCommentApiServiceClient {

    /**
     * Same endpoint as getBoardComment, but parsed as CommentResult instead of
     * BoardPostCommentResult.
     */
    @GET("comment/{id}")
    Call<CommentResult> getBoardCommentWithoutObservable(@HeaderMap Map<String, String> headers, @Path("id") int commentId);

    @GET("comment/{id}")
    Observable<BoardPostCommentResult> getBoardComment(@HeaderMap Map<String, String> headers, @Path("id") int commentId);

    /**
     * First page by post id; later pages come through getNextBoardComments with the link of the
     * previous page.
     */
    @GET("board/posts/{id}/comments")
    Flowable<BoardCommentListOutput> getBoardComments(@HeaderMap Map<String, String> headers, @Path("id") int boardId);

    @GET
    Flowable<BoardCommentListOutput> getNextBoardComments(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @POST("board/posts/{id}/comments")
    Observable<BoardPostCommentResult> postBoardComment(@HeaderMap Map<String, String> headers, @Path("id") int boardId,
                                                       @Body BoardCommentInput input);

    /**
     * The Stuff enum goes into the query through Retrofit's string conversion; a null stuff leaves
     * the parameter out.
     */
    @GET("comment/{id}/comments")
    Observable<CommentListOutput> getBoardSubComments(@HeaderMap Map<String, String> headers, @Path("id") int commentId,
                                                      @Query("Stuff") CubeEnums.Stuff stuff);

    @GET
    Flowable<CommentListOutput> getNextBoardSubComments(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    /**
     * A reply to a comment answers with CommentResult, while a comment on the post answers with
     * BoardPostCommentResult.
     */
    @POST("comment/{id}/comments")
    Observable<CommentResult> postBoardSubComment(@HeaderMap Map<String, String> headers, @Path("id") int commentId,
                                                  @Body BoardCommentInput input);

    /**
     * Edits and deletes use the same comment/{id} path as the fetch and report only success or
     * failure.
     */
    @PUT("comment/{id}")
    Completable modifyBoardComment(@HeaderMap Map<String, String> headers, @Path("id") int commentId, @Body BoardCommentInput input);

    @DELETE("comment/{id}")
    Completable deleteBoardComment(@HeaderMap Map<String, String> headers, @Path("id") int commentId);
}
