/*
 * Sends sub-comment requests through the FendevoCubeApi2 singleton and reports the outcomes to the
 * sub-comment callbacks of BoardInterActor.OnFinishedListener. The requests cover listing, paging,
 * posting and deleting. As in BoardInterActor, a null Context fails at once with 0, and a null
 * listener skips every callback. The two list methods parse replies into CommentListOutput and
 * report 0 for both parse errors and HTTP failures. Post and delete parse nothing and pass the
 * HTTP status on failure.
 */
package com.fenvonia.app.fendevo.interactor.board;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CommentInput;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.board.CommentQueryInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;

import okhttp3.Headers;

import org.json.JSONObject;

public class BoardSubCommentInterActor extends BoardCommentInterActor {


    /**
     * HTTP GET => 특정 게시글에 있는 대댓글 리스트 가져오기
     */
    public void getBoardSubCommentList(Context ctx, CommentQueryInput item, final BoardInterActor.OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardSubCommentListFailure(0); return; }

        FendevoCubeApi2.getInstance().GetBoardSubComments(ctx, item, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("게시판 대댓글 로딩 성공!");
                try {
                    // A parse exception, or one thrown by onBoardSubCommentListSuccess inside the
                    // try, ends in onBoardSubCommentListFailure(0).
                    CommentListOutput res = CommentListOutput.FromJson(response);
                    // Callback
                    if(listener != null) listener.onBoardSubCommentListSuccess(res);
                }
                catch (Exception ex) {
                    if(listener != null) listener.onBoardSubCommentListFailure(0);
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("게시판 대댓글 로딩 실패! " + statusCode);
                // The status is logged but not forwarded, so a 404 and a null Context both reach
                // the listener as 0.
                if(listener != null) listener.onBoardSubCommentListFailure(0);
            }
        });
    }


    /**
     * Uses the same GetNextPage call as BoardInterActor.getBoardNextList with a caller-supplied
     * URL; only the parsed model and the callbacks differ.
     */
    public void getBoardSubCommentNextList(Context ctx, String _url, final BoardInterActor.OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardSubCommentNextListFailure(0); return; }

        FendevoCubeApi2.getInstance().GetNextPage(ctx, _url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LOG.d("다음 URL 게시판 대댓글 로딩 성공!");
                try {
                    CommentListOutput res = CommentListOutput.FromJson(response);
                    // Callback
                    if(listener != null) listener.onBoardSubCommentNextListSuccess(res);
                }
                catch (Exception ex) {
                    // Parse and callback exceptions report 0 here, matching the HTTP failure path
                    // below.
                    if(listener != null) listener.onBoardSubCommentNextListFailure(0);
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("다음 URL 게시판 대댓글 로딩 실패! " + statusCode);
                if(listener != null) listener.onBoardSubCommentNextListFailure(0);
            }
        });
    }


    public void postBoardSubCommentItem(Context ctx, final CommentInput item, final BoardInterActor.OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardSubCommentPostFailure(0); return; }

        // The response string is ignored, so onBoardSubCommentPostSuccess carries no data about
        // the new sub-comment.
        FendevoCubeApi2.getInstance().PostBoardSubComment(ctx, item, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LOG.d("게시판 대댓글 올리기 성공!");

                // Callback
                if(listener != null) listener.onBoardSubCommentPostSuccess();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("게시판 대댓글 올리기 실패! " + statusCode);
                if(listener != null) listener.onBoardSubCommentPostFailure(statusCode);
            }
        });
    }



    public void putBoardSubCommentItem() {
    }


    /**
     * Sends commentId to DeleteBoardComment; commentId is final so the handler can echo it to
     * onBoardSubCommentDeleteSuccess without reading the response.
     */
    public void deleteBoardSubCommentItem(Context ctx, final long commentId, final BoardInterActor.OnFinishedListener listener) {
        if(ctx == null) { if(listener != null) listener.onBoardSubCommentDeleteFailure(0); return; }

        FendevoCubeApi2.getInstance().DeleteBoardComment(ctx, commentId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LOG.d("게시판 대댓글 삭제 성공!");
                // Callback
                if(listener != null) listener.onBoardSubCommentDeleteSuccess(commentId);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                LOG.e("게시판 대댓글 삭제 실패!" + statusCode);
                // Unlike the list methods, this failure path forwards the real HTTP status.
                if(listener != null) listener.onBoardSubCommentDeleteFailure(statusCode);
            }
        });
    }
}
