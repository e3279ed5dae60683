/*
 * Declares how the question post screen and its presenter talk. The view shows progress and
 * receives either the stored question or the uploaded photos for the auto answer. The presenter
 * uploads photos, or posts a question with or without uploading first.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Contract between the question post screen and its presenter: the photos are uploaded for the
 * auto answer, and the question is posted (with photos already uploaded, or uploading them first).
 */
public interface QuestionPostContract {
    interface View extends BaseView<Presenter> {
        void showProgressBar();

        void hideProgressBar();

        /**
         * The post button: checks the input and asks the presenter to post.
         */
        void onPostQuestion();

        /**
         * The question as the server stored it.
         */
        void onUpdateQuestion(QuestionResult question);

        /**
         * The uploaded photos for the auto answer; null or empty when the upload failed.
         */
        void onStartAutoAnswer(@Nullable List<ImageResult> images);
    }

    interface Presenter extends BasePresenter {
        /**
         * Upload only: the result comes back through onStartAutoAnswer, never through
         * onUpdateQuestion.
         */
        void requestImageInfoForAutoAnswer(Map<String, String> v1Header, ArrayList<File> files);

        void requestPostQuestion(Map<String, String> v2Header, QuestionModel question);

        /**
         * Takes both header maps, because the photos go to the v1 server and the question to the
         * v2 server.
         */
        void requestPostQuestion(Map<String, String> v1Header, Map<String, String> v2Header, QuestionModel question, ArrayList<File> files);
    }
}
