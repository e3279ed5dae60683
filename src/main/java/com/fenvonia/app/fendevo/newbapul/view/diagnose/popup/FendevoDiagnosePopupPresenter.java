/*
 * Loads diagnose-popup questions from a v2 question service and turns them into image file names
 * for the popup view. requestQuestion handles its single result in inline consumers.
 * requestQuestionList instead passes consumer classes created with this presenter, and
 * handleQuestionList and handleError hold the list logic. Each outcome ends in either
 * onSuccessImageURLs with at least one name or onFailureImageURLs, and the view is left untouched
 * once it is inactive.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose.popup;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.question.QuestionApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.FendevoDiagnosePopupErrorConsumer;
import unnamed.FendevoDiagnosePopupQuestionConsumer;

public class FendevoDiagnosePopupPresenter implements FendevoDiagnosePopupContract.Presenter{
    @NonNull
    private FendevoDiagnosePopupContract.View view;

    @NonNull
    private QuestionApiServiceClient questionApiClient;

    public FendevoDiagnosePopupPresenter(final FendevoDiagnosePopupContract.View view) {
        // A null view throws with this message before the client is built.
        this.view = Preconditions.checkNotNull(view, "FendevoDiagnosePopupContract.View cannot be null!");

        // Uses the v2 server, unlike the v1 image client of the diagnose screen.
        this.questionApiClient = ApiServiceGenerator.createService(QuestionApiServiceClient.class, CubeEnums.Server.v2);

        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestQuestion(Map<String, String> headers, int questionId) {
        NetworkRequest.performAsyncRequest(questionApiClient.getQuestion(headers, questionId)
                , new Consumer<QuestionResult>() {
                    @Override
                    public void accept(QuestionResult questionResult) throws Exception {
                        handleQuestionResult(questionResult);
                    }

                    public void handleQuestionResult(QuestionResult questionResult) throws Exception {
                        if(view.isActive()){
                            // Only the first image of the question is used, and a question without
                            // images is reported as a failure rather than as an empty success.
                            if(questionResult.hasImage()) {
                                ArrayList<String> imgUrls = new ArrayList<>();
                                imgUrls.add(questionResult.getQuestionImages().get(0).getOriginalFilename());
                                view.onSuccessImageURLs(imgUrls);
                            } else {
                                view.onFailureImageURLs();
                            }
                        }
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleRequestError(throwable);
                    }

                    // Shows the status message and then reports failure, the same callback a
                    // question without an image gets.
                    public void handleRequestError(Throwable throwable) throws Exception {
                        if(view.isActive()){
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                            view.onFailureImageURLs();
                        }
                    }
                });
    }

    @Override
    public void requestQuestionList(Map<String, String> headers, Map<String, Object> params, ArrayList<CubeEnums.FendevoCategory> category, ArrayList<CubeEnums.GradeFlag> gradeFlag){
        // Headers, params and both filter lists go to the client unchanged, and the result and
        // error consumers are each built around this presenter.
        NetworkRequest.performAsyncRequest(questionApiClient.getQuestions(headers, params, category, gradeFlag),
                FendevoDiagnosePopupQuestionConsumer.create(this),
                FendevoDiagnosePopupErrorConsumer.create(this));
    }

    public void handleQuestionList(QuestionListResult listResult) throws Exception {
        if(view.isActive()){
            ArrayList<String> imgUrls = new ArrayList<>();
            if(listResult.hasQuestions()) {
                int validCount = 0;
                // Takes the first image of each question that has one, in list order, and stops
                // adding after three. For example, if questions 1, 2, 4, 5 and 6 of six have
                // images, the names come from questions 1, 2 and 4. The loop still visits the
                // remaining questions.
                for (QuestionResult question : listResult.getQuestions()) {
                    if (question.hasImage() && validCount < 3) {
                        imgUrls.add(question.getQuestionImages().get(0).getOriginalFilename());
                        validCount += 1;
                    }
                }
                // A list whose questions all lack images ends in onFailureImageURLs, just like a
                // result with no questions.
                if (validCount > 0) view.onSuccessImageURLs(imgUrls);
                else view.onFailureImageURLs();
            } else {
                view.onFailureImageURLs();
            }
        }
    }

    /**
     * Same handling as requestQuestion's error consumer: the status message first, then the
     * failure callback.
     */
    public void handleError(Throwable throwable) throws Exception {
        if(view.isActive()){
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.onFailureImageURLs();
        }
    }
}
