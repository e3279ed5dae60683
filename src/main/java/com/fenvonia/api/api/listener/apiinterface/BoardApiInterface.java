package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.BoardPostBestQueryInput;
import com.fenvonia.api.api.model.CommentInput;
import com.fenvonia.api.api.model.board.CommentQueryInput;
import com.fenvonia.api.api.model.board.CubeBoardCommentInput;
import com.fenvonia.api.api.model.board.CubeBoardInput;

/**
 * Free-board post and comment calls. Post ids are int and comment ids are long, so the overloads
 * and types must not be mixed up.
 */
public interface BoardApiInterface {

    /**
     * 자유게시판 정보를 가져옵니다.
     *
     * @param handler
     */
    void GetBoardposts(Context context, CubeBoardInput data,
                       final JsonHttpResponseHandler handler);

    /**
     * 베스트 자유게시판 글 정보를 가져옵니다.
     *
     * @param handler
     */
    void GetBoardBestPosts(Context context, BoardPostBestQueryInput data,
                           final JsonHttpResponseHandler handler);

    /**
     * 자유게시판 게시글의 정보를 가져옵니다.
     *
     * @param id
     * @param handler
     */
    @Deprecated
    void GetBoardOnePost(Context context, int id, CubeBoardInput data,
                         final JsonHttpResponseHandler handler);

    /**
     * Takes only the id. The deprecated GetBoardOnePost also takes a CubeBoardInput.
     */
    void GetBoardOnePost2(Context context, int id, final JsonHttpResponseHandler handler);

    /**
     * 자유게시판 게시글 정보를 수정합니다.
     *
     * @param id
     * @param data
     * @param handler
     */
    void PutBoardOnePost(Context context, int id, CubeBoardInput data,
                         JsonHttpResponseHandler handler);

    /**
     * 자유게시판 게시글 정보를 삭제합니다.
     *
     * @param id
     * @param handler
     */
    void DeleteBoardPost(Context context, int id, final AsyncHttpResponseHandler handler);

    /**
     * 자유게시판 게시글을 추천합니다.
     *
     * @param id
     * @param handler
     */
    void PostLikesBoardpost(Context context, int id, final JsonHttpResponseHandler handler);

    /**
     * 게시글 추천을 삭제합니다.
     *
     * @param id
     * @param handler
     */
    void DeleteLikesBoardpost(Context context, int id, final AsyncHttpResponseHandler handler);

    /**
     * 자유게시판 게시글을 생성합니다.
     *
     * @param handler
     */
    void PostBoardpost(Context context, CubeBoardInput data,
                       final JsonHttpResponseHandler handler);

    /**
     * 해당 글에 대한 모든 댓글 목록을 반환합니다.
     */
    void GetBoardComments(Context context, CubeBoardCommentInput data,
                          JsonHttpResponseHandler handler);

    /**
     * Sub-comments are queried with CommentQueryInput, while top-level comments use
     * CubeBoardCommentInput.
     */
    void GetBoardSubComments(Context context, CommentQueryInput data,
                             JsonHttpResponseHandler handler);

    /**
     * 댓글 정보를 가져옵니다.
     */
    void GetBoardOneComment(Context context, long id, JsonHttpResponseHandler handler);

    /**
     * 새로운 댓글을 작성합니다.
     */
    void PostBoardComment(Context context, CubeBoardCommentInput data,
                          final AsyncHttpResponseHandler handler);

    /**
     * 대댓글을 작성합니다.
     */
    void PostBoardSubComment(Context context, CommentInput item,
                             final AsyncHttpResponseHandler handler);

    /**
     * 대댓글 수정
     */
    void PutBoardSubComment(Context context, CommentInput data,
                            final AsyncHttpResponseHandler handler);

    /**
     * 기존 댓글을 수정합니다.
     */
    void PutBoardComment(Context context, CubeBoardCommentInput data,
                         final JsonHttpResponseHandler handler);

    /**
     * 기존 댓글이나 대댓글을 삭제합니다.
     */
    void DeleteBoardComment(Context context, long id, final AsyncHttpResponseHandler handler);

    /**
     * 특정 댓글을 추천합니다.
     */
    void PostLikesBoardComment(Context context, long id, final AsyncHttpResponseHandler handler);

    /**
     * 기존 추천을 삭제합니다.
     */
    void DeleteLikesBoardComment(Context context, long id, final AsyncHttpResponseHandler handler);

    /**
     * 특정 댓글의 추천 정보를 가져옵니다.
     */
    void GetLikesBoardComment(Context context, long id, final JsonHttpResponseHandler handler);

    /**
     * 글에 대한 추천 정보를 가져옵니다.
     */
    void GetLikesBoardpost(Context context, int id, final JsonHttpResponseHandler handler);
}
