/*
 * Defines the paired view and presenter roles for a board list screen. The presenter takes
 * requests, each with a header map first, to fetch, create, modify or delete boards, load lists,
 * best lists and further pages, and add, remove or read likes. The view gets the results back
 * through its onX callbacks and exposes progress, swipe-refresh and loading-lock controls.
 * isActive lets a caller check that the view can still take results.
 */
package com.fenvonia.app.fendevo.newbapul.view.board;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.ArrayList;
import java.util.Map;

public interface BoardListContract {

    interface View extends BaseView<Presenter> {

        @Override
        boolean isActive();

        /**
         * The flag locks or unlocks loading of the next page of boards.
         */
        void setLockNextBoardListLoading(boolean lockFlag);

        void showDownProgress();

        void showUpProgress();

        void stopSwipeRefresh();

        void stopDownProgress();

        void stopUpProgress();

        void onUpdateBoard(@NonNull BoardPostResult boardPostResult);

        void onUpdateBoardLikes(@NonNull ArrayList<LikeResult> likeResults);

        void onAddBoard(@NonNull BoardPostResult boardPostResult);

        void onUpdateBoardList(@NonNull CubeBoardListOutput boardListOutput);

        void onAddBoardList(@NonNull CubeBoardListOutput boardListOutput);

        void onUpdateBestBoardList(@NonNull ArrayList<BoardPostResult> boardPostResults);

        /**
         * Delete and like callbacks carry only the board id, not a full post.
         */
        void onDeleteBoard(int boardId);

        void onAddBoardLike(int boardId);

        void onDeleteBoardLike(int boardId);

        @Override
        void showMessage(@Nullable String message);

        @Override
        void showMessage(int resId);

    }

    /**
     * Each request takes the header map first; page requests pass a next key in place of the query
     * map.
     */
    interface Presenter extends BasePresenter {
        void requestBoard(Map<String, String> headerMap, int id);

        void modifyBoard(Map<String, String> headerMap, int id, @NonNull CubeBoardInput boardInput);

        void requestBoardList(Map<String, String> headerMap, Map<String, Object> queryMap);

        void requestNextBoardList(Map<String, String> headerMap, String nextKey);

        void requestBestBoardList(Map<String, String> headerMap, Map<String, Object> queryMap);

        void deleteBoard(Map<String, String> headerMap, int id);

        void postBoardLike(Map<String, String> headerMap, int id);

        void deleteBoardLike(Map<String, String> headerMap, int id);

        void getBoardLikes(Map<String, String> headerMap, int id);

        void createBoard(Map<String, String> headerMap, CubeBoardInput boardInput);

    }
}
