/*
 * Pairs the home screen's view with its presenter. The presenter asks for tutor lists by grade
 * flag. The view receives tutor and question lists, stops its swipe refresh, opens the board on a
 * tab, and shows messages either by status code or as text.
 */
package com.fenvonia.app.fendevo.newbapul.view.main.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface MainHomeContract {
    interface View extends BaseView<Presenter> {
        void onUpdateTutorList(@NonNull CubeTutorProfileListOutput tutorList);

        void onUpdateQuestionList(@NonNull QuestionListResult questionList);

        void stopSwipeRefresh();

        void openBoardView(int tabPosition);

        @Override
        boolean isActive();

        @Override
        void showMessage(int statusCode);

        @Override
        void showMessage(@Nullable String message);
    }

    interface Presenter extends BasePresenter {
        void requestTutorList(Map<String, String> userAgents, CubeEnums.GradeFlag gradeFlag);
    }
}
