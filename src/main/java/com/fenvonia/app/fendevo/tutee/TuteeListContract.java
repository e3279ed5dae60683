/*
 * Defines the tutee list's MVP pair. The presenter loads the first page from a query map plus
 * category and grade lists, loads further pages by the next URL, and loads single tutees and
 * likes. The view shows up and down progress, replaces or appends the list, and updates like marks
 * by tutee id. TuteeListFragment builds its header maps for the v2 server.
 */
package com.fenvonia.app.fendevo.tutee;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeLikeResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.ArrayList;
import java.util.Map;

/**
 * This specifies the contract between the view and the presenter of the tutee list.
 */
public interface TuteeListContract {

    interface View extends BaseView<Presenter> {
        boolean isActive();
        void showUpProgress();
        void stopUpProgress();
        void showDownProgress();
        void stopDownProgress();
        void stopSwipeRefresh();
        /**
         * Guards paging: the fragment's scroll listener sets the lock before asking for the next
         * page and sends no second request while it is set.
         */
        void setLockNextTuteeListLoading(boolean lock);
        void showMessage(int statusCode);
        void showMessage(@Nullable String message);
        /**
         * Replaces the whole list and its next URL; onAddTuteeList below appends to what is shown.
         */
        void onUpdateTuteeList(@NonNull CubeTuteeProfileListOutput output);
        void onAddTuteeList(@NonNull CubeTuteeProfileListOutput output);
        void onUpdateTutee(@NonNull PublicTuteeProfileResult tutee);
        void onAddTuteeLike(String tuteeId);
        void onDeleteTuteeLike(String tuteeId);
        void onUpdateTuteeLikeList(@NonNull ArrayList<TuteeLikeResult> tuteeLikes);
    }

    interface Presenter extends BasePresenter {
        void requestTuteeList(Map<String, String> headers, Map<String, Object> queries,
                              ArrayList<CubeEnums.FendevoCategory> categories,
                              ArrayList<CubeEnums.GradeFlag> grades);
        void requestNextTuteeList(Map<String, String> headers, String nextUrl);
        void requestTutee(Map<String, String> headers, String tuteeId);
        void postTuteeLike(Map<String, String> headers, String tuteeId);
        void deleteTuteeLike(Map<String, String> headers, String tuteeId);
        void requestTuteeLikeList(Map<String, String> headers, ArrayList<String> tuteeIds);
    }
}
