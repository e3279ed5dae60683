/*
 * Retrofit interface for board posts. Lists come as Flowables: the first page from query
 * parameters, later pages from the link the previous page carried. Single posts, edits and likes
 * address the post by its id in the path.
 */
package com.fenvonia.app.fendevo.network.api.board;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.api.api.model.board.LikeResult;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Board posts and their likes (v1 host); the featured posts come from the v2 URL the caller gives.
 */
public interface BoardApiServiceClient {

    /**
     * The best posts come as a bare list with no paging link, unlike getBoards.
     */
    @GET("board/posts/best")
    Flowable<ArrayList<BoardPostResult>> getBestBoards(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    /**
     * Retrofit adds each map entry as a query parameter by its string form; a null value fails the
     * call before it is sent.
     */
    @GET("board/posts")
    Flowable<CubeBoardListOutput> getBoards(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    /**
     * The full next-page URL from the previous list replaces both the base URL and the path.
     */
    @GET
    Flowable<CubeBoardListOutput> getNextBoards(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @POST("board/posts")
    Flowable<BoardPostResult> createBoard(@HeaderMap Map<String, String> headers, @Body CubeBoardInput input);

    @GET("board/posts/{id}")
    Flowable<BoardPostResult> getBoard(@HeaderMap Map<String, String> headers, @Path("id") int boardId);

    @PUT("board/posts/{id}")
    Flowable<BoardPostResult> putBoard(@HeaderMap Map<String, String> headers, @Path("id") int boardId, @Body CubeBoardInput input);

    /**
     * Completable, so only success or failure is reported.
     */
    @DELETE("board/posts/{id}")
    Completable deleteBoard(@HeaderMap Map<String, String> headers, @Path("id") int boardId);

    /**
     * Liking posts to the likes path and unliking deletes it; the like answer is parsed into
     * LikeResult.
     */
    @POST("board/posts/{id}/likes")
    Flowable<LikeResult> postBoardLike(@HeaderMap Map<String, String> headers, @Path("id") int boardId);

    @DELETE("board/posts/{id}/likes")
    Completable deleteBoardLike(@HeaderMap Map<String, String> headers, @Path("id") int boardId);

    @GET("board/posts/{id}/likes")
    Flowable<ArrayList<LikeResult>> getBoardLikes(@HeaderMap Map<String, String> headers, @Path("id") int boardId);

    /**
     * Parses the v2 model of BoardPostResult, named in full because the v1 class of the same name
     * is imported. The locale is added to the query of the caller's URL.
     */
    @GET
    Flowable<ArrayList<com.fenvonia.api.api.model.v2.board.BoardPostResult>> getBoardFeatures(@HeaderMap Map<String, String> headers, @Url String url,
                                                                                       @Query("locale") String locale);
}
