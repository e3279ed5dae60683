/*
 * Drives a question detail screen by turning view requests into calls on three API clients and
 * handing the outcomes back to the view. Each request goes through NetworkRequest:
 * performAsyncRequest for Observable results and asyncRequest for Completable ones. Most success
 * and error callbacks are built from this presenter, and the public on... methods below are their
 * handlers. Instance handlers check view.isActive() before touching the view, so late responses
 * are dropped once the view is inactive. Posting a reply with images first uploads up to three
 * files and then chains the reply post onto the returned image ids.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.detail;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeCuriousInput;
import com.fenvonia.api.api.model.CubeCuriousResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.ReplyReactionResult;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.image.ImageApiServiceClient;
import com.fenvonia.app.fendevo.network.api.question.QuestionApiServiceClient;
import com.fenvonia.app.fendevo.network.api.reply.ReplyApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.QuestionResultConsumer;
import unnamed.ReplyListLoadErrorConsumer;
import unnamed.NextReplyListConsumer;
import unnamed.NextReplyListLoadErrorConsumer;
import unnamed.QuestionPushPostedConsumer;
import unnamed.QuestionPushPostErrorConsumer;
import unnamed.QuestionPushDeletedAction;
import unnamed.QuestionPushDeleteErrorConsumer;
import unnamed.QuestionScrapDeletedAction;
import unnamed.QuestionScrapDeleteErrorConsumer;
import unnamed.ReplyResultConsumer;
import unnamed.QuestionLoadErrorConsumer;
import unnamed.SubmitErrorConsumer;
import unnamed.ReplyFilesPostedConsumer;
import unnamed.ReplyFilesPostErrorConsumer;
import unnamed.ReplyInsertConsumer;
import unnamed.ReplyModelPostErrorConsumer;
import unnamed.QuestionModifiedAction;
import unnamed.QuestionModifyErrorConsumer;
import unnamed.ReplyModifiedAction;
import unnamed.ErrorConsumer;
import unnamed.ReactionResultConsumer;
import unnamed.QuestionDeletedAction;
import unnamed.ReplyReactionPostErrorConsumer;
import unnamed.ReplyReactionDeletedAction;
import unnamed.ReplyReactionDeleteErrorConsumer;
import unnamed.QuestionDeleteErrorConsumer;
import unnamed.ReplyLoadedConsumer;
import unnamed.ReplyLoadErrorConsumer;
import unnamed.ReplyDeletedAction;
import unnamed.ReplyDeleteErrorConsumer;
import unnamed.ReplyListConsumer;

public class QuestionDetailPresenter implements QuestionDetailContract.Presenter {

    /**
     * Built in the constructor for the v2 server; the curiosity calls below also go through it,
     * with a v1 header and a full path string.
     */
    @NonNull
    private final QuestionApiServiceClient questionApi;
    @NonNull
    private final ReplyApiServiceClient replyApi;
    /**
     * Unlike the question and reply clients, this one is created for the v1 server.
     */
    @NonNull
    private final ImageApiServiceClient imageApi;

    /**
     * The only view this presenter ever updates; it is fixed at construction and never null.
     */
    @NonNull
    private final QuestionDetailContract.View view;

    /**
     * Fails fast on a null view, builds all three clients, and registers with the view last, so
     * the view gets a presenter whose fields are already set.
     */
    public QuestionDetailPresenter(@NonNull QuestionDetailContract.View view) {
        this.view = Preconditions.checkNotNull(view, "QuestionDetailContract.View cannot be null!");
        this.questionApi = ApiServiceGenerator.createService(QuestionApiServiceClient.class, CubeEnums.Server.v2);
        this.replyApi = ApiServiceGenerator.createService(ReplyApiServiceClient.class, CubeEnums.Server.v2);
        this.imageApi = ApiServiceGenerator.createService(ImageApiServiceClient.class, CubeEnums.Server.v1);
        this.view.setPresenter(this);
    }

    /**
     * Left empty: requests are not kept in fields, so there is nothing to start or dispose in
     * these lifecycle hooks.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    // 질문 정보를 새로 읽어 와 업데이트한다.
    @Override
    public void requestQuestion(Map<String, String> v2Header, int questionId) {
        Observable<QuestionResult> observable = questionApi.getQuestion(v2Header, questionId);

        NetworkRequest.performAsyncRequest(
                observable,
                QuestionResultConsumer.create(this),
                QuestionLoadErrorConsumer.create(this));
    }

    /**
     * Stops the swipe refresh on both success and error, so the spinner ends whichever way the
     * request finishes.
     */
    public void onQuestionLoaded(QuestionResult result) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.stopSwipeRefresh();
        view.onUpdateQuestion(result);
    }

    public void onQuestionLoadError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.stopSwipeRefresh();
        // The throwable is reduced to a status code by HttpStatusCode before it reaches the view;
        // the same conversion is used by every error handler here.
        view.showMessage(HttpStatusCode.getStatusCode(throwable));
    }

    @Override
    public void deleteQuestion(Map<String, String> header, int questionId) {
        Completable completable = questionApi.deleteQuestion(header, questionId);

        // A delete yields no body, so the Completable is passed to asyncRequest instead of
        // performAsyncRequest.
        NetworkRequest.asyncRequest(
                completable,
                QuestionDeletedAction.getInstance(),
                QuestionDeleteErrorConsumer.create(this));
    }

    /**
     * Static and empty: a successful question delete causes no view update from this presenter.
     */
    public static void onQuestionDeleted() throws Exception {
    }

    /**
     * Only reports the failure; no view state is rolled back.
     */
    public void onDeleteQuestionError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }
        view.showMessage(HttpStatusCode.getStatusCode(throwable));
    }

    @Override
    public void requestReply(Map<String, String> v2Header, int replyId) {
        Observable<ReplyResult> observable = replyApi.getReply(v2Header, replyId);

        NetworkRequest.performAsyncRequest(
                observable,
                ReplyLoadedConsumer.create(this),
                ReplyLoadErrorConsumer.getInstance());
    }

    public void onReplyLoaded(ReplyResult result) throws Exception {
        if (!view.isActive()) {
            return;
        }

        // Unlike onQuestionLoaded, this does not stop the swipe refresh.
        view.onUpdateReply(result);
    }

    public static void onReplyLoadError(Throwable throwable) throws Exception {
    }

    @Override
    public void deleteReply(Map<String, String> v2Header, int replyId) {
        Completable completable = replyApi.deleteReply(v2Header, replyId);

        NetworkRequest.asyncRequest(
                completable,
                ReplyDeletedAction.getInstance(),
                ReplyDeleteErrorConsumer.create(this));
    }

    /**
     * A successful reply delete leaves view updates to the caller; only failures come back through
     * onReplyRequestError.
     */
    public static void onReplyDeleted() throws Exception {
    }

    public void onReplyRequestError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.showMessage(HttpStatusCode.getStatusCode(throwable));
    }

    // >>> start : reply list

    @Override
    public void requestReplyList(Map<String, String> v2Header, int questionId) {
        Observable<ReplyListResult> replyListResultObservable =
                replyApi.getRepliesFromQuestion(v2Header, questionId);

        NetworkRequest.performAsyncRequest(
                replyListResultObservable,
                ReplyListConsumer.create(this),
                ReplyListLoadErrorConsumer.create(this));
    }

    /**
     * Replaces the view's reply list with the first page; onNextReplyListLoaded appends instead.
     */
    public void onReplyListLoaded(ReplyListResult result) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.onUpdateReplyList(result);
    }

    public void onReplyListLoadError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.showMessage(HttpStatusCode.getStatusCode(throwable));
    }

    @Override
    public void requestNextReplyList(Map<String, String> v2Header, String nextUrl) {

        // Progress is shown only for an active view, but the request is sent either way.
        if (view.isActive()) {
            view.showDownProgress();
        }

        NetworkRequest.performAsyncRequest(
                replyApi.getNextReplies(v2Header, nextUrl),
                NextReplyListConsumer.create(this),
                NextReplyListLoadErrorConsumer.create(this));
    }

    public void onNextReplyListLoaded(ReplyListResult result) throws Exception {
        if (!view.isActive()) {
            return;
        }

        // Progress is stopped before the page is added, and the paging lock is released last so
        // another page can only be requested after this one is in place.
        view.stopDownProgress();
        view.onAddReplyList(result);
        view.setLockNextReplyListLoading(false);
    }

    /**
     * The lock is released on failure as well, so paging is not stuck after an error; this
     * presenter only ever clears the lock and never sets it.
     */
    public void onNextReplyListLoadError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.showMessage(HttpStatusCode.getStatusCode(throwable));
        view.stopDownProgress();
        view.setLockNextReplyListLoading(false);
    }

    // <<< end : reply list

    @Override
    public void postQuestionPushForReply(Map<String, String> v1Header, int questionId) {
        // post question push
        NetworkRequest.performAsyncRequest(
                questionApi.postCuriosity(
                        v1Header,
                        (FendevoCubeUrl.QUESTION.toString() + "/" + questionId + "/curiosities"),
                        new CubeCuriousInput(CubeEnums.Curiosity.None)),
                QuestionPushPostedConsumer.getInstance(),
                QuestionPushPostErrorConsumer.getInstance());
    }

    /**
     * Static and empty: neither success nor failure of the curiosity post reaches the view.
     */
    public static void onQuestionPushPosted(CubeCuriousResult result) throws Exception {
    }

    public static void onQuestionPushPostError(Throwable throwable) throws Exception {
    }

    @Override
    public void deleteQuestionPushForReply(Map<String, String> v1Header, int questionId) {
        // Deletes the same path the post uses, the QUESTION base plus "/" + questionId +
        // "/curiosities"; for questionId 42 the suffix is "/42/curiosities".
        NetworkRequest.asyncRequest(
                questionApi.deleteCuriosity(v1Header, FendevoCubeUrl.QUESTION.toString() + "/" + questionId + "/curiosities"),
                QuestionPushDeletedAction.getInstance(),
                QuestionPushDeleteErrorConsumer.getInstance());
    }

    public static void onQuestionPushDeleted() throws Exception {
    }

    public static void onQuestionPushDeleteError(Throwable throwable) throws Exception {
    }

    @Override
    public void deleteQuestionScrap(Map<String, String> v1Header, int questionId) {
        // Removes a scrap through deleteCuriosity with a query string instead of a path; for
        // questionId 42 the suffix is "?articleType=Question&articleId=42", since name() yields
        // the enum constant's name.
        NetworkRequest.asyncRequest(
                questionApi.deleteCuriosity(
                        v1Header,
                        FendevoCubeUrl.FOLDERITEM.toString() + "?articleType=" + CubeEnums.Stuff.Question.name() + "&articleId=" + questionId),
                QuestionScrapDeletedAction.getInstance(),
                QuestionScrapDeleteErrorConsumer.getInstance());
    }

    public static void onQuestionScrapDeleted() throws Exception {
    }

    public static void onQuestionScrapDeleteError(Throwable throwable) throws Exception {
    }

    /**
     * These request methods make no network call; they only pass control back to the matching view
     * try... method when the view is active.
     */
    @Override
    public void requestCamera() {
        if (view.isActive()) {
            view.tryCamera();
        }
    }

    @Override
    public void requestActionPen(int currentCropImageCount) {
        if (view.isActive()) {
            view.tryActionPen(currentCropImageCount);
        }
    }

    @Override
    public void requestPostReply(String contents) {
        if (view.isActive()) {
            view.tryPostReply(contents);
        }
    }

    @Override
    public void requestPostReply(String contents, ArrayList<File> imageFileList) {
        if (view.isActive()) {
            view.tryPostReply(contents, imageFileList);
        }
    }

    @Override
    public void postReply(final Map<String, String> v2Header, int questionId, final String contents) {

        // Text-only reply: the model carries just the question id and text, with no image ids.
        ReplyModel replyModel = new ReplyModel();
        replyModel.setQuestionId(questionId);
        replyModel.setText(contents);

        NetworkRequest.performAsyncRequest(
                replyApi.postReply(v2Header, replyModel),
                ReplyResultConsumer.create(this),
                SubmitErrorConsumer.create(this));
    }

    public void onPostReplyResult(ReplyResult result) throws Exception {
        if (view.isActive()) {
            view.onPostReplyResult(result);
        }
    }

    /**
     * Passing null to the same view callback that success uses marks the post as failed, so the
     * view has one place to end its posting state.
     */
    public void onPostReplyError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.showMessage(HttpStatusCode.getStatusCode(throwable));
        view.onPostReplyResult(null);
    }

    @Override
    public void postReply(final Map<String, String> v1Header, final Map<String, String> v2Header,
                          final int questionId, final String contents,
                          final ArrayList<File> imageFileList) {
        // A null or empty list falls back to the text-only postReply, so no upload request is made
        // without files.
        if (imageFileList != null && !imageFileList.isEmpty()) {

            // The count picks one of three upload overloads; five files take the first branch, and
            // only indices 0 to 2 are sent, so files 3 and 4 are dropped.
            int listCount = imageFileList.size();

            Observable<List<ImageResult>> imageResultListObservable = null;

            // at most three images are uploaded
            if (listCount >= 3) {
                // Parts are named ImageFiles[0] to ImageFiles[2] in list order.
                imageResultListObservable = imageApi.getImageURL(
                        v1Header,
                        FileUtil.prepareFilePart("ImageFiles[0]", imageFileList.get(0)),
                        FileUtil.prepareFilePart("ImageFiles[1]", imageFileList.get(1)),
                        FileUtil.prepareFilePart("ImageFiles[2]", imageFileList.get(2)));
            } else if (listCount == 2) {
                imageResultListObservable = imageApi.getImageURL(
                        v1Header,
                        FileUtil.prepareFilePart("ImageFiles[0]", imageFileList.get(0)),
                        FileUtil.prepareFilePart("ImageFiles[1]", imageFileList.get(1)));
            } else {
                imageResultListObservable = imageApi.getImageURL(
                        v1Header,
                        FileUtil.prepareFilePart("ImageFiles[0]", imageFileList.get(0)));
            }

            // flatMap sends the reply only after the upload emits its result list; if the upload
            // fails, the reply is never posted and the error consumer receives the upload error,
            // and a failure of the reply post reaches the same consumer.
            NetworkRequest.performAsyncRequest(
                    imageResultListObservable
                            .flatMap(new Function<List<ImageResult>, ObservableSource<ReplyResult>>() {
                                @Override
                                public ObservableSource<ReplyResult> apply(@io.reactivex.annotations.NonNull List<ImageResult> imageResults) throws Exception {

                                    // A fresh model is built inside apply from the captured final
                                    // arguments, so each upload result gets its own model.
                                    ReplyModel replyModel = new ReplyModel();
                                    replyModel.setQuestionId(questionId);
                                    replyModel.setText(contents);

                                    for (ImageResult imageResult : imageResults) {
                                        // Ids are added in the order the upload returns them;
                                        // results with ids 7 and 9 give image ids [7, 9].
                                        replyModel.getImageIds().add(imageResult.getId());
                                    }

                                    return replyApi.postReply(v2Header, replyModel);
                                }
                            }),
                    ReplyFilesPostedConsumer.create(this),
                    ReplyFilesPostErrorConsumer.create(this));
        } else {

            postReply(v2Header, questionId, contents);
        }
    }

    /**
     * Ends in the same view callback as the text-only path, so the view does not need to know
     * whether images were attached.
     */
    public void onPostReplyResultFromFiles(ReplyResult result) throws Exception {
        if (view.isActive()) {
            view.onPostReplyResult(result);
        }
    }

    public void onPostReplyFilesError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.showMessage(HttpStatusCode.getStatusCode(throwable));
        view.onPostReplyResult(null);
    }

    @Override
    public void postReply(Map<String, String> v2Header, @NonNull ReplyModel replyInput) {

        NetworkRequest.performAsyncRequest(
                replyApi.postReply(v2Header, replyInput),
                ReplyInsertConsumer.create(this),
                ReplyModelPostErrorConsumer.create(this));
    }

    public void onPostReplyModelResult(ReplyResult result) throws Exception {
        if (view.isActive()) {
            view.onPostReplyResult(result);
        }
    }

    public void onPostReplyModelError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.showMessage(HttpStatusCode.getStatusCode(throwable));
        view.onPostReplyResult(null);
    }

    // question modification
    @Override
    public void modifyQuestion(Map<String, String> v2Header, QuestionModel input, int questionId) {

        // A successful modify is handled by a static empty method, so this presenter does not
        // reload the question afterwards.
        Completable completable = questionApi.modifyQuestion(v2Header, input, questionId);

        NetworkRequest.asyncRequest(
                completable,
                QuestionModifiedAction.getInstance(),
                QuestionModifyErrorConsumer.create(this));
    }

    public static void onQuestionModified() throws Exception {
    }

    /**
     * Only reports the failure; the view's edited content is not reverted here.
     */
    public void onModifyError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void modifyReply(Map<String, String> v2Header, ReplyModel input, int replyId) {

        Completable completable = replyApi.modifyReply(v2Header, input, replyId);

        // Failures go through ErrorConsumer to onGenericError, which only shows the status
        // message.
        NetworkRequest.asyncRequest(
                completable,
                ReplyModifiedAction.getInstance(),
                ErrorConsumer.create(this));
    }

    public static void onReplyModified() throws Exception {
    }

    public void onGenericError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void postReplyReaction(Map<String, String> v1Header, final int replyId, @NonNull ReplyReactionInput input) {
        // Reactions use a v1 path built from the REPLY base; for replyId 15 the suffix is
        // "/15/reactions".
        final String url = FendevoCubeUrl.REPLY.toString() + "/" + replyId + "/reactions";

        NetworkRequest.performAsyncRequest(
                replyApi.postReaction(v1Header, url, input),
                ReactionResultConsumer.getInstance(),
                ReplyReactionPostErrorConsumer.create(this, replyId));
    }

    public static void onReplyReactionPosted(ReplyReactionResult result) throws Exception {
    }

    /**
     * On failure the view is told to remove the reaction for this reply, reversing the selection
     * the view already shows.
     */
    public void onReplyReactionError(int replyId, Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));

            // cancel previous selection
            view.onDeleteReplyReaction(replyId);
        }

    }

    @Override
    public void deleteReplyReaction(Map<String, String> v1Header, final int replyId, final CubeEnums.Reaction reaction) {
        // Same path as the post, and the delete call takes no reaction value; the reaction is kept
        // only so a failure can restore it.
        final String url = FendevoCubeUrl.REPLY.toString() + "/" + replyId + "/reactions";

        NetworkRequest.asyncRequest(
                replyApi.deleteReaction(v1Header, url),
                ReplyReactionDeletedAction.getInstance(),
                ReplyReactionDeleteErrorConsumer.create(this, replyId, reaction));
    }

    public static void onReplyReactionDeleted() throws Exception {
    }

    /**
     * Mirror of onReplyReactionError: a failed delete puts the given reaction back on the reply in
     * the view.
     */
    public void onDeleteReplyReactionError(int replyId, CubeEnums.Reaction reaction, Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));

            // cancel previous selection
            view.onAddReplyReaction(replyId, reaction);
        }
    }
}
