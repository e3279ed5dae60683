/*
 * Sends board post and like requests through the FendevoCubeApi2 singleton and reports each
 * outcome to one caller-supplied OnFinishedListener. Each request method first checks the Context;
 * if it is null, the method calls the matching failure callback with 0 and sends nothing.
 * Otherwise it passes an anonymous handler. JSON bodies are parsed into model objects for the
 * success callback, and a parse exception is rerouted to the failure callback with the HTTP
 * status. HTTP or transport errors go to the failure callback with their status. A null listener
 * is allowed and simply skips every callback, leaving only the log lines.
 */
package com.fenvonia.app.fendevo.interactor.board;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.BoardPostBestQueryInput;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardCommentInput;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.model.board.LikeResultList;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardInterActor {

    /**
     * Logger singleton used for the success and failure log lines; it is protected so subclasses
     * can log through the same field.
     */
    protected Logger LOG = Logger.getInstance();

    /**
     * Every request type has one success and one failure method; failure methods take the HTTP
     * status, or 0 when no request was sent. One listener type covers posts, likes, comments and
     * sub-comments, which is why BoardSubCommentInterActor also takes
     * BoardInterActor.OnFinishedListener.
     */
    public interface OnFinishedListener {
        void onBoardListSuccess(CubeBoardListOutput res);
        void onBoardListFailure(int statusCode);

        void onBoardNextListSuccess(CubeBoardListOutput res);
        void onBoardNextListFailure(int statusCode);

        void onBestBoardListSuccess(CubeBoardListOutput res);
        void onBestBoardListFailure(int statusCode);

        void onBoardPostSuccess(BoardPostResult res);
        void onBoardPostFailure(int statusCode);

        void onBoardItemSuccess(BoardPostResult res);
        void onBoardItemFailure(int statusCode);

        void onBoardPutSuccess(BoardPostResult res);
        void onBoardPutFailure(int statusCode);

        /**
         * Receives the id the caller passed to deleteBoardItem, not a value from the response,
         * since the delete handler reads no body.
         */
        void onBoardDeleteSuccess(int postId);
        void onBoardDeleteFailure(int statusCode);

        void onBoardLikesItemSuccess(LikeResultList res);
        void onBoardLikesItemFailure(int statusCode);

        void onBoardLikesPostSuccess();
        void onBoardLikesPostFailure(int statusCode);

        void onBoardLikesDeleteSuccess();
        void onBoardLikesDeleteFailure(int statusCode);


        void onBoardCommentListSuccess(BoardCommentListOutput res);
        void onBoardCommentListFailure(int statusCode);

        void onBoardCommentNextListSuccess(BoardCommentListOutput res);
        void onBoardCommentNextListFailure(int statusCode);

        void onBoardCommentItemSuccess(BoardPostCommentResult res);
        void onBoardCommentItemFailure(int statusCode);

        void onBoardCommentPostSuccess(CubeBoardCommentInput input);
        void onBoardCommentPostFailure(int statusCode);

        void onBoardCommentDeleteSuccess(long commentId);
        void onBoardCommentDeleteFailure(int statusCode);

        void onBoardCommentLikesItemSuccess(LikeResultList res);
        void onBoardCommentLikesItemFailure(int statusCode);

        void onBoardCommentLikesPostSuccess();
        void onBoardCommentLikesPostFailure(int statusCode);

        void onBoardCommentLikesDeleteSuccess();
        void onBoardCommentLikesDeleteFailure(int statusCode);

        void onBoardSubCommentListSuccess(CommentListOutput res);
        void onBoardSubCommentListFailure(int statusCode);

        void onBoardSubCommentNextListSuccess(CommentListOutput res);
        void onBoardSubCommentNextListFailure(int statusCode);

        void onBoardSubCommentPostSuccess();
        void onBoardSubCommentPostFailure(int statusCode);

        void onBoardSubCommentDeleteSuccess(long commentId);
        void onBoardSubCommentDeleteFailure(int statusCode);
    }

    
    /**
     * Fetches the first page of posts matching json_object; on a null Context the failure callback
     * runs synchronously inside this call, otherwise the listener is called from the handler once
     * the request completes.
     */
    public void getBoardList(Context ctx, CubeBoardInput json_object, final OnFinishedListener listener) {
        if (ctx == null) { if(listener != null) listener.onBoardListFailure(0); return; }

        FendevoCubeApi2.getInstance().GetBoardposts(ctx, json_object, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("게시판 글 리스트 가져오기 성공!");
                try {
                    // A body that FromJson rejects is caught below and reported with the HTTP
                    // status, so a 200 with an unexpected shape reaches onBoardListFailure(200);
                    // because the listener call also sits inside the try, an exception thrown by
                    // onBoardListSuccess itself triggers onBoardListFailure right after it.
                    CubeBoardListOutput res = CubeBoardListOutput.FromJson(response);
                    // Callback
                    if(listener != null) listener.onBoardListSuccess(res);
                }
                catch (Exception ex) {
                    if(listener != null) listener.onBoardListFailure(statusCode);
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("게시판 글 리스트 가져오기 실패! " + statusCode);
                if(listener != null) listener.onBoardListFailure(statusCode);
            }
        });
    }



    /**
     * Requests a page by a URL the caller supplies rather than by query input; the result uses the
     * same CubeBoardListOutput model as getBoardList but goes to the separate onBoardNextList
     * callbacks.
     */
    public void getBoardNextList(Context ctx, String _url, final OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardNextListFailure(0); return; }

        FendevoCubeApi2.getInstance().GetNextPage(ctx, _url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("다음 URL 게시판 글 리스트 가져오기 성공!");
                try {
                    CubeBoardListOutput res = CubeBoardListOutput.FromJson(response);
                    // Callback
                    if(listener != null) listener.onBoardNextListSuccess(res);
                }
                catch (Exception ex) {
                    // As in getBoardList, both parse errors and exceptions from the success
                    // callback end here with the HTTP status.
                    if(listener != null) listener.onBoardNextListFailure(statusCode);
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.d("다음 URL 게시판 글 리스트 가져오기 실패!" +  statusCode);
                if(listener != null) listener.onBoardNextListFailure(statusCode);
            }
        });
    }



    /**
     * Best posts come back as a JSON array, so the handler overrides the JSONArray variant of
     * onSuccess and passes that array to CubeBoardListOutput.FromJson.
     */
    public void getBestBoardList(Context ctx, BoardPostBestQueryInput item, final OnFinishedListener listener) {
        if (ctx == null) { if (listener != null) listener.onBestBoardListFailure(0); return; }

        FendevoCubeApi2.getInstance().GetBoardBestPosts(ctx, item, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("베스트 게시판 글 리스트 가져오기 성공!");
                try {
                    CubeBoardListOutput res = CubeBoardListOutput.FromJson(response);
                    // Callback
                    if (listener != null) listener.onBestBoardListSuccess(res);
                }
                catch (Exception ex) {
                    // Parse failures report the HTTP status, so the listener cannot tell a 200
                    // with a bad body from an HTTP error by status alone unless it checks for 2xx.
                    if (listener != null) listener.onBestBoardListFailure(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);

                LOG.e("베스트 게시판 글 리스트 가져오기 실패! " + statusCode);
                if (listener != null) listener.onBestBoardListFailure(statusCode);
            }
        });
    }


    /**
     * Creates a post from item; the server's reply is parsed into a BoardPostResult and handed to
     * onBoardPostSuccess.
     */
    public void postBoardItem(Context ctx, CubeBoardInput item, final OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardPostFailure(0); return; }

        FendevoCubeApi2.getInstance().PostBoardpost(ctx, item, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("게시판 글 등록 성공!");
                try {
                    BoardPostResult res = BoardPostResult.FromJson(response);
                    // Callback
                    if(listener != null) listener.onBoardPostSuccess(res);
                }
                catch (Exception ex) {
                    if(listener != null) listener.onBoardPostFailure(statusCode);
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("게시판 글 등록 실패! " + statusCode);
                if(listener != null) listener.onBoardPostFailure(statusCode);
            }
        });

    }


    /**
     * Fetches a single post by id through GetBoardOnePost2 and delivers it as a BoardPostResult,
     * the same model postBoardItem produces.
     */
    public void getBoardItem(Context ctx, int postId, final OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardItemFailure(0); return; }

        FendevoCubeApi2.getInstance().GetBoardOnePost2(ctx, postId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("하나의 게시판 글을 업데이트 하기 성공!");
                try {
                    BoardPostResult res = BoardPostResult.FromJson(response);
                    // Callback
                    if(listener != null) listener.onBoardItemSuccess(res);
                }
                catch (Exception ex) {
                    if(listener != null) listener.onBoardItemFailure(statusCode);
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("하나의 게시판 글을 업데이트 하기 실패! " + statusCode);
                if(listener != null) listener.onBoardItemFailure(statusCode);
            }
        });
    }



    public void putBoardItem(Context ctx, CubeBoardInput item, final OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardPutFailure(0); return; }
    }



    /**
     * postId is final because the anonymous handler captures it and echoes it back in
     * onBoardDeleteSuccess.
     */
    public void deleteBoardItem(Context ctx, final int postId, final OnFinishedListener listener) {
        if (ctx == null) { if (listener != null) listener.onBoardDeleteFailure(0); return; }

        // AsyncHttpResponseHandler gives the body only as a string and nothing here parses it, so
        // any response the library routes to onSuccess counts as a deletion.
        FendevoCubeApi2.getInstance().DeleteBoardPost(ctx, postId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                LOG.d("게시판 글 하나 삭제하기 성공!");
                // Callback
                if (listener != null) listener.onBoardDeleteSuccess(postId);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("게시판 글 하나 삭제하기 실패! " + statusCode);
                if (listener != null) listener.onBoardDeleteFailure(statusCode);
            }
        });
    }
                

    /**
     * Likes for a post arrive as a JSON array and are parsed into LikeResultList.
     */
    public void getBoardLikesItem(Context ctx, int postid, final OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardLikesItemFailure(0); return; }

        FendevoCubeApi2.getInstance().GetLikesBoardpost(ctx, postid, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("해당 게시물에서 좋아요 정보 가져오기 성공!");
                try {
                    LikeResultList res = LikeResultList.FromJson(response);
                    // Callback
                    if(listener != null) listener.onBoardLikesItemSuccess(res);
                }
                catch (Exception ex) {
                    if(listener != null) listener.onBoardLikesItemFailure(statusCode);
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("해당 게시물에서 좋아요 정보 가져오기 실패! " + statusCode);
                if(listener != null) listener.onBoardLikesItemFailure(statusCode);
            }
        });
    }


    public void postBoardLikesItem(Context ctx, int postid, final OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardLikesPostFailure(0); return; }

        FendevoCubeApi2.getInstance().PostLikesBoardpost(ctx, postid, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("해당 게시물에 좋아요 등록 성공!");
                try {
                    // The success callback takes no arguments, so this parse serves only as a
                    // check: a body LikeResult.FromJson rejects produces onBoardLikesPostFailure
                    // with the HTTP status even on a 2xx reply.
                    LikeResult res = LikeResult.FromJson(response);
                    // Callback
                    if(listener != null) listener.onBoardLikesPostSuccess();
                }
                catch (Exception ex) {
                    if(listener != null) listener.onBoardLikesPostFailure(statusCode);
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("해당 게시물에 좋아요 등록 실패! " + statusCode);
                if(listener != null) listener.onBoardLikesPostFailure(statusCode);
            }
        });
    }

    /**
     * Removes a like without reading the body, like deleteBoardItem; success carries no data and
     * failure carries the HTTP status.
     */
    public void deleteBoardLikesItem(Context ctx, int postid, final OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardLikesDeleteFailure(0); return; }

        FendevoCubeApi2.getInstance().DeleteLikesBoardpost(ctx, postid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LOG.d("해당 게시물에 좋아요 제거 성공!");
                // Callback
                if(listener != null) listener.onBoardLikesDeleteSuccess();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("해당 게시물에 좋아요 제거 실패! : " + statusCode);
                if(listener != null) listener.onBoardLikesDeleteFailure(statusCode);
            }
        });
    }

}
