/*
 * Declares the two sides of the home board screen. The presenter takes request calls carrying HTTP
 * headers. The view reports whether it is still attached and receives featured posts, like lists,
 * and status codes to show.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.home;

import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.model.v2.board.BoardPostResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.ArrayList;
import java.util.Map;

public class HomeBoardContract {

    interface Presenter extends BasePresenter {

        void requestBoardFeatures(@NonNull Map<String, String> headers);

        void requestBoardLikes(Map<String, String> headers, int boardId);
    }

    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showMessage(int statusCode);

        void onUpdateBoardFeatures(@NonNull ArrayList<BoardPostResult> data);

        /**
         * index carries the board id the likes were requested for, not a list position.
         */
        void onUpdateBoardLikeList(@NonNull ArrayList<LikeResult> data, int index);
    }
}
