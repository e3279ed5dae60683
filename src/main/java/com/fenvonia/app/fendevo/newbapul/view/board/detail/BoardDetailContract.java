/*
 * Splits the post screen into a passive View, which owns the widgets, the comment rows and the
 * request headers, and a Presenter whose calls carry every header, id and page address they need
 * as arguments. Progress has three separate forms the presenter drives: an upper indicator for the
 * post, a lower one for further comment pages, and the swipe refresh. A comment row added before
 * the server answers is tracked by a temporary position that both sides pass back and forth until
 * the answer replaces the row or marks it failed.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.detail;

import android.support.annotation.Nullable;
import android.widget.ImageButton;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;

import java.util.ArrayList;
import java.util.Map;

/**
 * The contract between the board post screen (the post as a header, its likes and its comments) and
 * its presenter. The host activity's bar asks the presenter (request*), which hands the action to the
 * view (open*, try*); the view then calls the presenter's network methods, whose answers come back
 * through the on* callbacks.
 */
public interface BoardDetailContract {

    interface View extends BaseView<Presenter> {

        /**
         * The upper indicator, shown while the post and its likes load.
         */
        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        /**
         * Ends the pull-to-refresh spinner; the presenter calls it after the post or the first
         * comment page arrives, and on any shown error.
         */
        void stopSwipeRefresh();

        void openModifyPage();

        void openReportPage(CubeEnums.Stuff stuff, long stuffId);

        void openSharePage();

        void openPopupPage(ImageButton positionView);

        void tryPostBoardComment(String message, @Nullable String imageFilePath);

        void tryPostBoardLike();

        void tryDeleteBoardLike();

        void tryUpdateBoardLike();

        /**
         * Receives the post read from local storage before any network answer; a later
         * onUpdateBoardPostAndLikeInfo may redraw it.
         */
        void onUpdateCachedBoardPost(BoardPostResult output);

        void onUpdateBoardLikeInfo(ArrayList<LikeResult> likeInfo);

        void onUpdateBoardPostAndLikeInfo(BoardDetailHeader header);

        void onUpdateBoardCommentList(BoardCommentListOutput response);

        /**
         * Appends a further page below the rows already shown, unlike onUpdateBoardCommentList,
         * which replaces them.
         */
        void onAddBoardCommentList(BoardCommentListOutput response);

        void onAddBoardSubCommentList(CommentListOutput response);

        void onAddBoardComment(BoardPostCommentResult response, int tempPosition);

        void onFailedToPostBoardComment(int tempPosition);

        void onDeleteBoardComment(int commentId);

        /**
         * parentId names the comment whose sub-comment list holds the removed row.
         */
        void onDeleteBoardSubComment(int commentId, int parentId);
    }

    interface Presenter extends BasePresenter {

        void requestPopupPage(ImageButton anchorView);

        void requestSharePage();

        void requestPostBoardComment(String message, @Nullable String imageFilePath);

        /**
         * true sends a like and false removes one; either way the view makes the call, since it
         * holds the headers and the board id.
         */
        void requestBoardLikeToggle(boolean like);

        void requestBoardAndLikeInfo(Map<String, String> header, int boardId);

        /**
         * Shows the cached post first, then the one fetched with its likes when it differs.
         */
        void requestBoardAndLikeInfoWithCache(Map<String, String> header, int boardId);

        void requestBoardLike(Map<String, String> header, int boardId);

        void requestBoardCommentList(Map<String, String> header, int boardId);

        /**
         * nextUrl is the next-page address the previous page returned, not one built from a board
         * id.
         */
        void requestBoardNextCommentList(Map<String, String> header, String nextUrl);

        void requestBoardNextSubCommentList(Map<String, String> header, String nextUrl);

        /**
         * tempPosition is the id of the row the view added; the answer replaces that row.
         */
        void postBoardComment(Map<String, String> header, int boardId, String text, int tempPosition);

        void postBoardComment(Map<String, String> header, int boardId, String text, String imageFilePath, int tempPosition);

        void postBoardLike(Map<String, String> header, int boardId);

        void deleteBoardLike(Map<String, String> header, int boardId);

        void deleteBoard(Map<String, String> header, int boardId);

        void deleteBoardComment(Map<String, String> header, int commentId);

        void modifyBoardComment(Map<String, String> header, BoardPostCommentResult comment);

        void deleteBoardSubComment(Map<String, String> header, int commentId);

        void modifyBoardSubComment(Map<String, String> header, CommentResult subComment);
    }
}
