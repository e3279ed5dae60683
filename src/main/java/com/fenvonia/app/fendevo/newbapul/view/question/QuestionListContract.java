/*
 * Pairs the question list screen's view callbacks with the presenter requests that drive them.
 * Each presenter call takes the request headers and reports back through View with whole lists,
 * next pages, single-question patches, local flag changes, messages and progress state. The view
 * decides the header version and supplies the query parameters.
 */
package com.fenvonia.app.fendevo.newbapul.view.question;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.CubeCuriousInput;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.ArrayList;
import java.util.Map;

public interface QuestionListContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        /**
         * In HeaderSimpleQuestionListFragment the next-page lock only returns to false through
         * this method or when the request call throws, so a presenter has to call it once a
         * next-page request finishes.
         */
        void setLockNextQuestionListLoading(boolean lock);

        void showMessage(int statusCode);

        void showMessage(@Nullable String message);

        void onUpdateQuestionList(@NonNull QuestionListResult output);

        void onAddQuestionList(@NonNull QuestionListResult output);

        void onUpdateQuestion(@NonNull QuestionResult output);

        void onDeleteQuestion(int questionID);

        void onAddQuestionScrap(int questionID);

        void onDeleteQuestionScrap(int questionID);

        void onAddQuestionCuriosity(int questionID);

        void onDeleteQuestionCuriosity(int questionID);

        void onUpdateBapullerQuestionStat(@NonNull BapullerQuestionResult output);
    }

    interface Presenter extends BasePresenter {
        /**
         * The parameters are the query model's map form, and categories and grade flags travel as
         * separate lists.
         */
        void requestQuestionList(Map<String, String> defaultHeaders, Map<String, Object> parameters, ArrayList<CubeEnums.FendevoCategory> categories, ArrayList<CubeEnums.GradeFlag> grades);

        /**
         * nextUrl is the value the last list result left in the adapter.
         */
        void requestNextQuestionList(Map<String, String> defaultHeaders, String nextUrl);

        void requestQuestion(Map<String, String> defaultHeaders, int questionID);

        void deleteQuestion(Map<String, String> defaultHeaders, int questionID);

        void deleteQuestionFromFolder(Map<String, String> defaultHeaders, int questionID);

        void postQuestionCuriosity(Map<String, String> defaultHeaders, int questionID, @NonNull CubeCuriousInput input);

        void deleteQuestionCuriosity(Map<String, String> defaultHeaders, int questionID);

        void requestBapullerQuestionStat(Map<String, String> defaultHeaders, int bapullerID);
    }
}
