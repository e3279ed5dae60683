/*
 * Defines the two sides of the board comment screen: what the presenter may draw, and what it must
 * be able to request.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.comment;

import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

/**
 * The contract between the screen of one board comment with its sub-comments and its presenter. The
 * host's input bar asks the presenter (requestPostBoardSubComment), which hands it to the view
 * (tryPostBoardSubComment); the view then calls the network methods, answered through the on* callbacks.
 */
public interface BoardCommentContract {

    /**
     * Implemented by BoardCommentFragment. Up progress covers the full load of the comment; down
     * progress covers fetching the next page of sub-comments.
     */
    interface View extends BaseView<Presenter> {

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        void openReportPage(CubeEnums.Stuff stuff, long stuffId);

        /**
         * Called back by the presenter with the bar's text and image path. The view then adds a
         * temporary row and calls postBoardSubComment.
         */
        void tryPostBoardSubComment(String message, @Nullable String imageFilePath);

        void onUpdateBoardCommentAndSubComments(BoardPostCommentResult output);

        void onUpdateBoardSubComments(CommentListOutput output);

        void onAddBoardSubCommentList(CommentListOutput output);

        /**
         * The same tempPosition that was passed to postBoardSubComment comes back here or in
         * onFailedToPostBoardSubComment, to find the row.
         */
        void onAddBoardSubComment(CommentResult subComment, int tempPosition);

        void onFailedToPostBoardSubComment(int tempPosition);

        void onDeleteBoardComment(int commentId);

        void onDeleteBoardSubComment(int subCommentId, int parentId);
    }

    interface Presenter extends BasePresenter {

        void requestPostBoardSubComment(String message, @Nullable String imageFilePath);

        /** The comment and all the first page of its sub-comments, together. */
        void requestBoardCommentAndSubComments(Map<String, String> header, int commentId);

        /**
         * nextUrl is the paging link. The page it returns is appended through
         * onAddBoardSubCommentList.
         */
        void requestBoardNextSubCommentList(Map<String, String> header, String nextUrl);

        /**
         * tempPosition is the id of the row the view added; the answer replaces that row.
         */
        void postBoardSubComment(Map<String, String> header, int commentId, String text, int tempPosition);

        /**
         * The image variant uploads the file at imageFilePath before posting.
         */
        void postBoardSubComment(Map<String, String> header, int commentId, String text, String imageFilePath, int tempPosition);

        /**
         * The comment and its sub-comments are changed through the same endpoint. The stuff set on
         * the input tells them apart.
         */
        void modifyBoardComment(Map<String, String> header, BoardPostCommentResult comment);

        void deleteBoardSubComment(Map<String, String> header, int subCommentId);

        void modifyBoardSubComment(Map<String, String> header, CommentResult subComment);
    }
}
