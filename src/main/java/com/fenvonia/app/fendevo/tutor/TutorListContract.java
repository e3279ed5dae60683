/*
 * Declares both sides of the tutor list screen's view and presenter split. The presenter issues
 * requests for tutor pages, a single tutor, like changes, like lists and profile state. It reports
 * each result or error back through the view's callbacks. In the shown implementation, each
 * presenter callback checks isActive before touching the view. The view owns the next-page lock,
 * which the presenter clears when a next-page request ends.
 */
package com.fenvonia.app.fendevo.tutor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.ArrayList;
import java.util.Map;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TutorListContract {

    interface View extends BaseView<Presenter> {
        boolean isActive();
        void showUpProgress();
        void stopUpProgress();
        void showDownProgress();
        void stopDownProgress();
        void stopSwipeRefresh();
        /**
         * Set true by the view before a next-page request and set false by the presenter on
         * success or error, so one next-page load runs at a time.
         */
        void setLockNextTutorListLoading(boolean lock);
        void showMessage(int statusCode);
        void showMessage(@Nullable String message);
        /**
         * Replaces the whole list, while onAddTutorList appends a following page.
         */
        void onUpdateTutorList(@NonNull CubeTutorProfileListOutput output);
        void onAddTutorList(@NonNull CubeTutorProfileListOutput output);
        void onUpdateTutor(@NonNull PublicTutorProfileResult tutor);
        void onAddTutorLike(String tutorId);
        void onDeleteTutorLike(String tutorId);
        void onUpdateTutorLikeList(@NonNull ArrayList<TutorLikeResult> tutorLikes);
        void onUpdateTutorState(CubeEnums.TutorProfileState tutorProfileState);
    }

    interface Presenter extends BasePresenter {
        /**
         * In the implementation, queries and both lists go into the request and also into the
         * cache key, so each filter combination is cached apart.
         */
        void requestTutorList(Map<String, String> headers, Map<String, Object> queries,
                              ArrayList<CubeEnums.FendevoCategory> lessonCategories,
                              ArrayList<CubeEnums.GradeFlag> lessonGrades);
        /**
         * url is the next-page address that the previous response supplied and the adapter holds.
         */
        void requestNextTutorList(Map<String, String> headers, String url);
        void requestTutor(Map<String, String> headers, String tutorId);
        void postTutorLike(Map<String, String> headers, String tutorId);
        void deleteTutorLike(Map<String, String> headers, String tutorId);
        /**
         * Each returned like is applied to its row through onAddTutorLike.
         */
        void requestTutorLikeList(Map<String, String> headers, ArrayList<String> tutorIds);
        void requestTutorProfileState(Map<String, String> headers, String tutorId);
    }
}
