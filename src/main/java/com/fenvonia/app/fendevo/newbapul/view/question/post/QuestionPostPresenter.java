/*
 * Posts questions and uploads their photos for the post screen. The constructor binds the view and
 * builds one client per server: images on v1, questions on v2. uploadImages is shared by the
 * auto-answer upload and the post that uploads first. Progress is hidden whatever the result, but
 * the view is updated only while it is active.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.image.ImageApiServiceClient;
import com.fenvonia.app.fendevo.network.api.question.QuestionApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import net.fendevo.library.network.NetworkRequest;

import unnamed.QuestionPresenterErrorConsumer;
import unnamed.QuestionPresenterFailureConsumer;
import unnamed.QuestionPresenterResultConsumer;
import unnamed.QuestionPresenterSuccessConsumer;

/**
 * Uploads the question's photos (v1 image API, parts "ImageFiles[i]") and posts the question (v2).
 */
public class QuestionPostPresenter implements QuestionPostContract.Presenter {

    @NonNull
    private final QuestionPostContract.View view;
    @NonNull
    private final ImageApiServiceClient imageApi;
    @NonNull
    private final QuestionApiServiceClient questionApi;

    public QuestionPostPresenter(@NonNull QuestionPostContract.View view) {
        // checkNotNull throws at once on a null view, so the view field is never null.
        this.view = Preconditions.checkNotNull(view);
        imageApi = ApiServiceGenerator.createService(ImageApiServiceClient.class, CubeEnums.Server.v1);
        questionApi = ApiServiceGenerator.createService(QuestionApiServiceClient.class, CubeEnums.Server.v2);
        // Registering last means the view receives a presenter whose clients already exist.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    /**
     * One or two photos (question and solution) go in one request; none gives nothing to upload.
     */
    private Observable<List<ImageResult>> uploadImages(Map<String, String> v1Header, ArrayList<File> files) {
        // A null or empty list gives an error stream, which reaches the error handler of whichever
        // request used it.
        if (files == null || files.isEmpty()) {
            return Observable.error(new IllegalArgumentException("no image"));
        }
        if (files.size() == 1) {
            return imageApi.getImageURL(v1Header, FileUtil.prepareFilePart("ImageFiles[0]", files.get(0)));
        }
        // With two or more files only the first two are sent, as ImageFiles[0] and ImageFiles[1].
        return imageApi.getImageURL(v1Header,
                FileUtil.prepareFilePart("ImageFiles[0]", files.get(0)),
                FileUtil.prepareFilePart("ImageFiles[1]", files.get(1)));
    }

    @Override
    public void requestImageInfoForAutoAnswer(Map<String, String> v1Header, ArrayList<File> files) {
        NetworkRequest.performAsyncRequest(uploadImages(v1Header, files),
                this::onAutoAnswerImages, this::onAutoAnswerImagesError);
    }

    public void onAutoAnswerImages(List<ImageResult> images) {
        // The list is passed on as the server returned it, which may be empty.
        if (view.isActive()) {
            view.onStartAutoAnswer(images);
        }
    }

    /**
     * Without the photos on the server there is no auto answer: the view goes back to the text.
     */
    public void onAutoAnswerImagesError(Throwable throwable) {
        if (view.isActive()) {
            // Null is the view's signal that the upload failed.
            view.onStartAutoAnswer(null);
        }
    }

    /**
     * The question's photos are already uploaded (or it has none).
     */
    @Override
    public void requestPostQuestion(Map<String, String> v2Header, QuestionModel question) {
        view.showProgressBar();
        NetworkRequest.performAsyncRequest(questionApi.postQuestion(v2Header, question),
                QuestionPresenterResultConsumer.create(this), QuestionPresenterErrorConsumer.create(this));
    }

    /**
     * The photos are uploaded first; the question then names them by their ids.
     */
    @Override
    public void requestPostQuestion(Map<String, String> v1Header, Map<String, String> v2Header, QuestionModel question, ArrayList<File> files) {
        view.showProgressBar();
        // The question is posted only after the upload succeeds. A failed upload skips
        // postQuestion and goes straight to the failure handler.
        Observable<QuestionResult> post = uploadImages(v1Header, files).flatMap(images -> {
            // The caller's question object is changed in place: its old image ids are replaced by
            // the uploaded ones in the order returned. Uploads with ids 11 and 12 leave
            // getImageIds() as [11, 12].
            question.getImageIds().clear();
            for (ImageResult image : images) {
                question.getImageIds().add(image.getId());
            }
            return questionApi.postQuestion(v2Header, question);
        });
        NetworkRequest.performAsyncRequest(post,
                QuestionPresenterSuccessConsumer.create(this), QuestionPresenterFailureConsumer.create(this));
    }

    /**
     * Hands over to onQuestionSuccess.
     */
    public void handleQuestionResult(QuestionResult question) {
        onQuestionSuccess(question);
    }

    /**
     * Hands over to onQuestionFailure.
     */
    public void handleQuestionError(Throwable throwable) {
        onQuestionFailure(throwable);
    }

    public void onQuestionSuccess(QuestionResult question) {
        // Progress is hidden even when the view is no longer active, so a spinner is not left
        // running.
        view.hideProgressBar();
        if (view.isActive()) {
            view.onUpdateQuestion(question);
        }
    }

    public void onQuestionFailure(Throwable throwable) {
        view.hideProgressBar();
        if (view.isActive()) {
            // The error is turned into a status code, which the view shows as a message.
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }
}
