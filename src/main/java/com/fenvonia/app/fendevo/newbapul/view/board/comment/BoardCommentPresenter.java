/*
 * Runs every request of the comment screen and turns each answer into calls on the view. The first
 * load zips the comment and its first sub-comment page into one result. Later pages, posts, edits
 * and deletes run as separate requests. Posts carry the view's tempPosition through their
 * consumers, so the answer or the failure returns to the same row. Errors other than post errors
 * share showError, which logs, stops every progress indicator and shows the HTTP status. Answer
 * handlers check isActive before touching the view.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.comment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.board.BoardCommentInput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.board.BoardCommentApiServiceClient;
import com.fenvonia.app.fendevo.network.api.image.ImageApiServiceClient;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import net.fendevo.library.network.NetworkRequest;

import unnamed.BoardCommentDeleteAction;
import unnamed.BoardCommentDeleteErrorConsumer;
import unnamed.BoardCommentListConsumer;
import unnamed.BoardCommentListErrorConsumer;
import unnamed.BoardCommentPositionConsumer;
import unnamed.BoardCommentPositionErrorConsumer;
import unnamed.BoardCommentPostErrorConsumer;
import unnamed.BoardCommentPostResultConsumer;
import unnamed.CommentZipFunction;

/**
 * Presenter of one board comment with its sub-comments: loads both together, pages the sub-comments,
 * posts a sub-comment (an image uploaded first), and changes or deletes the comment and sub-comments.
 * Every handler returns early once the view is gone.
 */
public class BoardCommentPresenter implements BoardCommentContract.Presenter {

    /**
     * Used only by showError.
     */
    private static final Logger LOG = Logger.getInstance();

    @NonNull
    private final BoardCommentContract.View view;
    /**
     * Both clients are built once, against the v1 server, and reused for every call.
     */
    private final BoardCommentApiServiceClient commentApi;
    private final ImageApiServiceClient imageApi;

    public BoardCommentPresenter(@NonNull BoardCommentContract.View boardCommentView) {
        this.view = Preconditions.checkNotNull(boardCommentView, "boardCommentView cannot be null!");
        this.commentApi = ApiServiceGenerator.createService(BoardCommentApiServiceClient.class, CubeEnums.Server.v1);
        this.imageApi = ApiServiceGenerator.createService(ImageApiServiceClient.class, CubeEnums.Server.v1);

        // Links the view back, so the fragment can call the network methods.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestPostBoardSubComment(String message, @Nullable String imageFilePath) {
        // A send made while the view is inactive is dropped without a message.
        if (view.isActive()) view.tryPostBoardSubComment(message, imageFilePath);
    }

    @Override
    public void requestBoardCommentAndSubComments(Map<String, String> header, int commentId) {
        // Zip emits only after both requests answer. If either fails, the whole load goes to the
        // error consumer, so the comment is never shown without its sub-comments.
        if (view.isActive()) view.showUpProgress();
        @SuppressWarnings("unchecked")
        Observable<BoardPostCommentResult> zipped = Observable.zip(commentApi.getBoardComment(header, commentId),
                commentApi.getBoardSubComments(header, commentId, CubeEnums.Stuff.BoardPostComment),
                CommentZipFunction.create());
        NetworkRequest.performAsyncRequest(zipped,
                BoardCommentPostResultConsumer.create(this),
                BoardCommentPostErrorConsumer.create(this));
    }

    /** The comment carrying the first page of its sub-comments. */
    public static Object zipPostWithComments(BoardPostCommentResult comment, CommentListOutput subComments) {
        // Sets the page on the comment object that came in and returns that same object, not a
        // copy.
        comment.setSubCommentsOutput(subComments);
        return comment;
    }

    @Override
    public void requestBoardNextSubCommentList(Map<String, String> header, String nextUrl) {
        // Down progress marks a page fetch. onCommentListLoaded stops it, and showError stops it
        // on failure.
        if (view.isActive()) view.showDownProgress();
        NetworkRequest.performAsyncRequest(commentApi.getNextBoardSubComments(header, nextUrl),
                BoardCommentListConsumer.create(this),
                BoardCommentListErrorConsumer.create(this));
    }

    @Override
    public void postBoardSubComment(Map<String, String> header, int commentId, String text, int tempPosition) {
        // A null image list means a text-only sub-comment.
        NetworkRequest.performAsyncRequest(commentApi.postBoardSubComment(header, commentId, BoardDetailPresenter.commentInput(text, null)),
                BoardCommentPositionConsumer.create(this, tempPosition),
                BoardCommentPositionErrorConsumer.create(this, tempPosition));
    }

    /**
     * The image is uploaded first and the sub-comment posted with its id; a failed upload posts
     * nothing and marks the row failed.
     */
    @Override
    public void postBoardSubComment(final Map<String, String> header, final int commentId, final String text,
                                    String imageFilePath, int tempPosition) {
        // A single part named "ImageFiles[0]" carries one file. new File throws
        // NullPointerException for a null path, so the text-only overload must be used when there
        // is no image. flatMap posts only after the upload emits its image list.
        Observable<CommentResult> post = imageApi
                .getImageURL(header, FileUtil.prepareFilePart("ImageFiles[0]", new File(imageFilePath)))
                .flatMap((List<ImageResult> images) -> commentApi.postBoardSubComment(header, commentId, BoardDetailPresenter.commentInput(text, images)));
        NetworkRequest.performAsyncRequest(post,
                BoardCommentPositionConsumer.create(this, tempPosition),
                BoardCommentPositionErrorConsumer.create(this, tempPosition));
    }

    @Override
    public void modifyBoardComment(Map<String, String> header, BoardPostCommentResult comment) {
        // The input is rebuilt from the text only, with no images. The doc type is copied, and
        // BoardPostComment marks the target as the comment itself. A success does nothing, and a
        // failure goes to showError.
        BoardCommentInput input = BoardDetailPresenter.commentInput(comment.getText(), null);
        input.setDocType(comment.getDocType());
        input.setStuff(CubeEnums.Stuff.BoardPostComment);
        NetworkRequest.asyncRequest(commentApi.modifyBoardComment(header, comment.getId(), input),
                () -> { }, this::onModifyError);
    }

    @Override
    public void deleteBoardSubComment(Map<String, String> header, int subCommentId) {
        // A sub-comment is deleted through the comment delete endpoint, using the sub-comment's
        // id. The success action is created without this presenter.
        NetworkRequest.asyncRequest(commentApi.deleteBoardComment(header, subCommentId),
                BoardCommentDeleteAction.create(),
                BoardCommentDeleteErrorConsumer.create(this));
    }

    @Override
    public void modifyBoardSubComment(Map<String, String> header, CommentResult subComment) {
        BoardCommentInput input = BoardDetailPresenter.commentInput(subComment.getText(), null);
        input.setDocType(subComment.getDocType());
        // Same endpoint as modifyBoardComment. BoardPostCommentComment marks the target as a
        // sub-comment.
        input.setStuff(CubeEnums.Stuff.BoardPostCommentComment);
        NetworkRequest.asyncRequest(commentApi.modifyBoardComment(header, subComment.getId(), input),
                () -> { }, this::onModifyError);
    }

    // --------------------------------------------------------------------------------------
    // Answers
    // --------------------------------------------------------------------------------------
    public void onPostLoaded(BoardPostCommentResult comment) throws Exception {
        // A full load can start from the first open or from a swipe, so both indicators are
        // stopped before the view is redrawn.
        if (!view.isActive()) return;
        view.stopUpProgress();
        view.stopSwipeRefresh();
        view.onUpdateBoardCommentAndSubComments(comment);
    }

    public void onCommentListLoaded(CommentListOutput subComments) throws Exception {
        // The page is added after the rows already shown, not in place of them.
        if (!view.isActive()) return;
        view.stopDownProgress();
        view.onAddBoardSubCommentList(subComments);
    }

    /** The posted sub-comment replaces the row added under tempPosition. */
    public void onCommentUpdated(int tempPosition, CommentResult subComment) throws Exception {
        if (view.isActive()) view.onAddBoardSubComment(subComment, tempPosition);
    }

    public void onCommentUpdateError(int tempPosition, Throwable t) throws Exception {
        // The status message comes first, then the temporary row is marked failed under the same
        // tempPosition.
        if (!view.isActive()) return;
        view.showMessage(HttpStatusCode.getStatusCode(t));
        view.onFailedToPostBoardSubComment(tempPosition);
    }

    /** A like is drawn by its row when tapped; the answer only confirms it. */
    public void onCommentLiked(int position, CommentResult comment) throws Exception {
    }

    public void onCommentLikeError(int position, Throwable t) throws Exception {
        showError(t);
    }

    public void onPostLoadError(Throwable t) throws Exception {
        showError(t);
    }

    public void onCommentListError(Throwable t) throws Exception {
        showError(t);
    }

    public void onDeleteError(Throwable t) throws Exception {
        showError(t);
    }

    public void onBlockError(Throwable t) throws Exception {
        showError(t);
    }

    public void onReportError(Throwable t) throws Exception {
        showError(t);
    }

    private void onModifyError(Throwable t) throws Exception {
        showError(t);
    }

    private void showError(Throwable t) {
        // The error is logged before the isActive check, so it is logged even after the view is
        // gone. All three indicators are stopped because the handler does not know which request
        // failed.
        LOG.e(String.valueOf(t));
        if (!view.isActive()) return;
        view.stopUpProgress();
        view.stopDownProgress();
        view.stopSwipeRefresh();
        view.showMessage(HttpStatusCode.getStatusCode(t));
    }

    // Done requests whose result the view already shows.
    public static void onDeleteComplete() {
    }

    public static void onBlockComplete() {
    }

    public static void onReportComplete() {
    }
}
