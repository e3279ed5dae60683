/*
 * Turns the view's requests into calls on three REST clients (post, comment, image) that are made
 * once in the constructor, and passes each answer to the matching view update through success and
 * error handlers built around this presenter. It keeps no request state: headers, board ids and
 * next-page addresses arrive with every call, so anything that needs them again, such as reloading
 * the likes after a toggle, goes back through the view. The post and its likes are fetched
 * together and kept in LocalDataSource under tags derived from the post URL. Most failures end in
 * showError, which stops every indicator and shows a status message.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageButton;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.board.BoardCommentInput;
import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.board.BoardApiServiceClient;
import com.fenvonia.app.fendevo.network.api.board.BoardCommentApiServiceClient;
import com.fenvonia.app.fendevo.network.api.image.ImageApiServiceClient;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import net.fendevo.library.network.NetworkRequest;

import unnamed.BoardCommentErrorConsumer;
import unnamed.BoardNextCommentListConsumer;
import unnamed.BoardCommentListSimpleConsumer;
import unnamed.BoardDeleteErrorConsumer;
import unnamed.BoardDetailClearAction;
import unnamed.BoardDetailDoneAction;
import unnamed.BoardDetailErrorConsumer;
import unnamed.BoardDetailFinishAction;
import unnamed.BoardDetailHeaderCombiner;
import unnamed.BoardDetailPostConsumer;
import unnamed.BoardDetailResetAction;
import unnamed.BoardDetailRetryErrorConsumer;
import unnamed.BoardDetailStartAction;
import unnamed.BoardFetchErrorConsumer;
import unnamed.BoardHeaderConsumer;
import unnamed.BoardHeaderWithIdsConsumer;
import unnamed.BoardInitErrorConsumer;
import unnamed.BoardLikeErrorConsumer;
import unnamed.BoardListWithIdConsumer;
import unnamed.BoardLoadErrorConsumer;
import unnamed.BoardPostCommentPositionConsumer;
import unnamed.BoardPostCommentPositionErrorConsumer;
import unnamed.BoardPostCommentResultConsumer;
import unnamed.BoardPostErrorConsumer;
import unnamed.BoardRefreshErrorConsumer;
import unnamed.BoardRetryAction;
import unnamed.CommentListConsumer;
import unnamed.LikeResultConsumer;

/**
 * Presenter of the board post screen: the post with its likes (from the cache first when asked), its
 * comments and sub-comments page by page, posting a comment (with an image uploaded first), likes, and
 * deleting or changing the post and comments. Every handler returns early once the view is gone.
 */
public class BoardDetailPresenter implements BoardDetailContract.Presenter {

    private static final Logger LOG = Logger.getInstance();

    @NonNull
    private final BoardDetailContract.View view;
    /**
     * Cache for the post and its likes, keyed by the tags built from the post URL and board id.
     */
    @NonNull
    private final LocalDataSource localDataSource;
    private final BoardApiServiceClient boardApi;
    private final BoardCommentApiServiceClient commentApi;
    private final ImageApiServiceClient imageApi;

    public BoardDetailPresenter(@NonNull BoardDetailContract.View boardDetailView, @NonNull LocalDataSource localDataSource) {
        // Fails at once on a null view or data source rather than at the first callback.
        this.view = Preconditions.checkNotNull(boardDetailView, "boardDetailView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");
        // All three clients target the v1 server.
        this.boardApi = ApiServiceGenerator.createService(BoardApiServiceClient.class, CubeEnums.Server.v1);
        this.commentApi = ApiServiceGenerator.createService(BoardCommentApiServiceClient.class, CubeEnums.Server.v1);
        this.imageApi = ApiServiceGenerator.createService(ImageApiServiceClient.class, CubeEnums.Server.v1);

        // Registers with the view last, once every field is set, so the view can call straight
        // back.
        this.view.setPresenter(this);
    }

    /**
     * Nothing to start or stop: every request is fired on demand and no subscription is held here.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    // --------------------------------------------------------------------------------------
    // The host's bar: handed on to the view
    // --------------------------------------------------------------------------------------
    @Override
    public void requestPopupPage(ImageButton anchorView) {
        if (view.isActive()) view.openPopupPage(anchorView);
    }

    @Override
    public void requestSharePage() {
        if (view.isActive()) view.openSharePage();
    }

    @Override
    public void requestPostBoardComment(String message, @Nullable String imageFilePath) {
        if (view.isActive()) view.tryPostBoardComment(message, imageFilePath);
    }

    @Override
    public void requestBoardLikeToggle(boolean like) {
        if (!view.isActive()) return;
        if (like) view.tryPostBoardLike();
        else view.tryDeleteBoardLike();
    }

    // --------------------------------------------------------------------------------------
    // The post and its likes
    // --------------------------------------------------------------------------------------
    @Override
    public void requestBoardAndLikeInfo(Map<String, String> header, int boardId) {
        // The upper indicator stays up until onBoardHeader or showError stops it.
        if (view.isActive()) view.showUpProgress();
        NetworkRequest.performAsyncRequest(postAndLikes(header, boardId),
                BoardHeaderConsumer.create(this),
                BoardDetailErrorConsumer.create(this));
    }

    @Override
    public void requestBoardAndLikeInfoWithCache(Map<String, String> header, int boardId) {
        if (view.isActive()) view.showUpProgress();
        // The tag is the post URL plus the id; board 42 gives BOARD_POST + "/42", and its likes go
        // under BOARD_POST + "/42/likes", the same tag requestBoardLike builds, so both paths
        // share one likes entry.
        String postTag = FendevoCubeUrl.BOARD_POST.toString() + "/" + boardId;
        NetworkRequest.performCacheRequest(
                localDataSource.getData(postTag, BoardPostResult.class),
                postAndLikes(header, boardId),
                BoardDetailPostConsumer.create(this),
                BoardHeaderWithIdsConsumer.create(this, postTag, postTag + "/likes"),
                BoardFetchErrorConsumer.create(this));
    }

    @SuppressWarnings("unchecked")
    private Flowable<BoardDetailHeader> postAndLikes(Map<String, String> header, int boardId) {
        // zip pairs the post with its like list, so nothing is emitted until both answers are in,
        // and an error from either call ends the whole request.
        return Flowable.zip(boardApi.getBoard(header, boardId), boardApi.getBoardLikes(header, boardId),
                BoardDetailHeaderCombiner.getInstance());
    }

    @Override
    public void requestBoardLike(Map<String, String> header, int boardId) {
        // No indicator is shown for a likes reload.
        NetworkRequest.performAsyncRequest(boardApi.getBoardLikes(header, boardId),
                BoardListWithIdConsumer.create(this, FendevoCubeUrl.BOARD_POST.toString() + "/" + boardId + "/likes"),
                BoardLikeErrorConsumer.create(this));
    }

    @Override
    public void postBoardLike(Map<String, String> header, int boardId) {
        NetworkRequest.performAsyncRequest(boardApi.postBoardLike(header, boardId),
                LikeResultConsumer.create(this),
                BoardLikeErrorConsumer.create(this));
    }

    @Override
    public void deleteBoardLike(Map<String, String> header, int boardId) {
        NetworkRequest.asyncRequest(boardApi.deleteBoardLike(header, boardId),
                BoardRetryAction.create(this),
                BoardLikeErrorConsumer.create(this));
    }

    /**
     * The view has already left the screen when the post is deleted, so the answer only logs.
     */
    @Override
    public void deleteBoard(Map<String, String> header, int boardId) {
        NetworkRequest.asyncRequest(boardApi.deleteBoard(header, boardId),
                BoardDetailDoneAction.getInstance(),
                BoardDeleteErrorConsumer.create(this));
    }

    /** Drawn at once from the cache (nothing when the post was never cached). */
    public void onPostLoaded(BoardPostResult post) throws Exception {
        // A null post means nothing was cached, so the indicator keeps running until the network
        // answer or an error stops it.
        if (!view.isActive() || post == null) return;
        view.stopUpProgress();
        view.onUpdateCachedBoardPost(post);
    }

    public void onBoardHeader(BoardDetailHeader header) throws Exception {
        if (!view.isActive()) return;
        view.stopUpProgress();
        view.stopSwipeRefresh();
        view.onUpdateBoardPostAndLikeInfo(header);
    }

    /** The fetched post is kept under the tag; the view is redrawn when it differs from the cache. */
    public void onBoardHeaderWithId(String postTag, BoardDetailHeader header) throws Exception {
        if (!view.isActive()) return;
        // When the fetched post equals the cached one nothing is saved or redrawn; only the
        // indicators stop, since the cached post is already on screen.
        if (localDataSource.checkEqualData(postTag, header.getBoardPostResult())) {
            view.stopUpProgress();
            view.stopSwipeRefresh();
            return;
        }
        localDataSource.saveData(postTag, header.getBoardPostResult());
        onBoardHeader(header);
    }

    /**
     * The fetched post and its likes are kept under their tags and shown: the likes are not drawn from
     * the cache, and the host learns the like state from this update.
     */
    public void onBoardHeaderWithIds(String postTag, String likeTag, BoardDetailHeader header) throws Exception {
        if (!view.isActive()) return;
        // The post is rewritten only when it changed, but the like list is saved on every answer
        // because it is never compared.
        if (!localDataSource.checkEqualData(postTag, header.getBoardPostResult())) {
            localDataSource.saveData(postTag, header.getBoardPostResult());
        }
        localDataSource.saveData(likeTag, header.getLikeResultList());
        // Unlike onBoardHeaderWithId, this always redraws, so the like state reaches the view even
        // when the post itself is unchanged.
        onBoardHeader(header);
    }

    /** The likes of the post, kept under their tag. */
    public void onBoardListWithId(String likeTag, ArrayList likes) throws Exception {
        if (!view.isActive()) return;
        // Saved before the view update, so the stored likes match what is shown.
        localDataSource.saveData(likeTag, likes);
        view.onUpdateBoardLikeInfo(likes);
    }

    /** My like was stored: the like list is read again. */
    public void onLikeResult(LikeResult likeResult) throws Exception {
        // The presenter keeps no board id or headers, so the view has to start the reload with its
        // own.
        if (view.isActive()) view.tryUpdateBoardLike();
    }

    /** My like was removed: the like list is read again. */
    public void onBoardRetry() throws Exception {
        if (view.isActive()) view.tryUpdateBoardLike();
    }

    /**
     * Pairs a post with its like list into one BoardDetailHeader, returned as Object.
     */
    public static Object combinePostAndComments(BoardPostResult post, ArrayList likes) {
        return new BoardDetailHeader(post, likes);
    }

    // --------------------------------------------------------------------------------------
    // Comments
    // --------------------------------------------------------------------------------------
    @Override
    public void requestBoardCommentList(Map<String, String> header, int boardId) {
        // The first page of comments; unlike the next-page call, no indicator is started here.
        NetworkRequest.performAsyncRequest(commentApi.getBoardComments(header, boardId),
                BoardCommentListSimpleConsumer.create(this),
                BoardCommentErrorConsumer.create(this));
    }

    @Override
    public void requestBoardNextCommentList(Map<String, String> header, String nextUrl) {
        // The lower indicator marks the page being appended at the bottom.
        if (view.isActive()) view.showDownProgress();
        NetworkRequest.performAsyncRequest(commentApi.getNextBoardComments(header, nextUrl),
                BoardNextCommentListConsumer.create(this),
                BoardLoadErrorConsumer.create(this));
    }

    @Override
    public void requestBoardNextSubCommentList(Map<String, String> header, String nextUrl) {
        // Sub-comment pages show no indicator and share the comment-page error handler.
        NetworkRequest.performAsyncRequest(commentApi.getNextBoardSubComments(header, nextUrl),
                CommentListConsumer.create(this),
                BoardLoadErrorConsumer.create(this));
    }

    @Override
    public void postBoardComment(Map<String, String> header, int boardId, String text, int tempPosition) {
        // Text only: commentInput gets null images, so no image ids are sent.
        NetworkRequest.performAsyncRequest(commentApi.postBoardComment(header, boardId, commentInput(text, null)),
                BoardPostCommentPositionConsumer.create(this, tempPosition),
                BoardPostCommentPositionErrorConsumer.create(this, tempPosition));
    }

    /**
     * The image is uploaded first; the comment is posted with its id only after the upload answers,
     * so a failed upload posts nothing and marks the row failed.
     */
    @Override
    public void postBoardComment(final Map<String, String> header, final int boardId, final String text,
                                 String imageFilePath, int tempPosition) {
        // new File(imageFilePath) throws a NullPointerException on a null path, so this overload
        // needs a real path; the file goes as the single multipart part "ImageFiles[0]".
        Observable<BoardPostCommentResult> post = imageApi
                .getImageURL(header, FileUtil.prepareFilePart("ImageFiles[0]", new File(imageFilePath)))
                .flatMap((List<ImageResult> images) -> commentApi.postBoardComment(header, boardId, commentInput(text, images)));
        NetworkRequest.performAsyncRequest(post,
                BoardPostCommentResultConsumer.create(this, tempPosition),
                BoardPostErrorConsumer.create(this, tempPosition));
    }

    /** A comment or sub-comment to post: its text and the ids of its uploaded images. */
    public static BoardCommentInput commentInput(String text, @Nullable List<ImageResult> images) {
        BoardCommentInput input = new BoardCommentInput();
        // DocType starts as None; the modify methods overwrite it with the comment's own type.
        input.setDocType(CubeEnums.DocType.None);
        input.setText(text);
        // Null or empty images leave the image ids unset; images with ids 7 and 9 give {7, 9}, in
        // list order.
        if (images != null && !images.isEmpty()) {
            int[] ids = new int[images.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = images.get(i).getId();
            input.setImageIds(ids);
        }
        return input;
    }

    @Override
    public void deleteBoardComment(Map<String, String> header, int commentId) {
        NetworkRequest.asyncRequest(commentApi.deleteBoardComment(header, commentId),
                BoardDetailClearAction.getInstance(),
                BoardDetailRetryErrorConsumer.create(this));
    }

    /** Sends the comment's text; the row already shows it. */
    @Override
    public void modifyBoardComment(Map<String, String> header, BoardPostCommentResult comment) {
        // The DocType from commentInput is replaced by the comment's own, and Stuff marks a
        // top-level comment; modifyBoardSubComment differs only in marking BoardPostCommentComment
        // and in its success handler.
        BoardCommentInput input = commentInput(comment.getText(), null);
        input.setDocType(comment.getDocType());
        input.setStuff(CubeEnums.Stuff.BoardPostComment);
        NetworkRequest.asyncRequest(commentApi.modifyBoardComment(header, comment.getId(), input),
                BoardDetailFinishAction.getInstance(),
                BoardInitErrorConsumer.create(this));
    }

    @Override
    public void deleteBoardSubComment(Map<String, String> header, int commentId) {
        NetworkRequest.asyncRequest(commentApi.deleteBoardComment(header, commentId),
                BoardDetailResetAction.getInstance(),
                BoardRefreshErrorConsumer.create(this));
    }

    @Override
    public void modifyBoardSubComment(Map<String, String> header, CommentResult subComment) {
        BoardCommentInput input = commentInput(subComment.getText(), null);
        input.setDocType(subComment.getDocType());
        input.setStuff(CubeEnums.Stuff.BoardPostCommentComment);
        NetworkRequest.asyncRequest(commentApi.modifyBoardComment(header, subComment.getId(), input),
                BoardDetailStartAction.getInstance(),
                BoardInitErrorConsumer.create(this));
    }

    public void onBoardCommentList(BoardCommentListOutput output) throws Exception {
        if (!view.isActive()) return;
        // Stops the swipe refresh but no progress indicator, matching requestBoardCommentList,
        // which starts none.
        view.stopSwipeRefresh();
        view.onUpdateBoardCommentList(output);
    }

    /** A later (older) page of comments. */
    public void onBoardCommentListOutput(BoardCommentListOutput output) throws Exception {
        if (!view.isActive()) return;
        view.stopDownProgress();
        view.onAddBoardCommentList(output);
    }

    /** The first page kept under its tag, then shown. */
    public void onBoardCommentListWithId(String commentTag, BoardCommentListOutput output) throws Exception {
        if (!view.isActive()) return;
        // Saved before showing, so a later read of the tag returns this page.
        localDataSource.saveData(commentTag, output);
        onBoardCommentList(output);
    }

    /** A later page of a comment's sub-comments. */
    public void onCommentList(CommentListOutput output) throws Exception {
        if (view.isActive()) view.onAddBoardSubCommentList(output);
    }

    public void onBoardPostCommentPosition(int tempPosition, BoardPostCommentResult comment) throws Exception {
        if (view.isActive()) view.onAddBoardComment(comment, tempPosition);
    }

    public void onBoardPostCommentResult(int tempPosition, BoardPostCommentResult comment) throws Exception {
        // The image path ends here too, so both ways of posting share one success treatment and
        // one failure treatment.
        onBoardPostCommentPosition(tempPosition, comment);
    }

    public void onBoardPostCommentPositionError(int tempPosition, Throwable t) throws Exception {
        if (!view.isActive()) return;
        // The message comes first, then the temporary row is marked failed; no indicator is
        // stopped, since posting starts none.
        view.showMessage(HttpStatusCode.getStatusCode(t));
        view.onFailedToPostBoardComment(tempPosition);
    }

    public void onBoardPostError(int tempPosition, Throwable t) throws Exception {
        onBoardPostCommentPositionError(tempPosition, t);
    }

    // --------------------------------------------------------------------------------------
    // Errors
    // --------------------------------------------------------------------------------------
    private void showError(Throwable t) {
        // All three indicators stop because the shared error handlers don't know which request
        // failed.
        if (!view.isActive()) return;
        view.stopUpProgress();
        view.stopDownProgress();
        view.stopSwipeRefresh();
        view.showMessage(HttpStatusCode.getStatusCode(t));
    }

    public void onBoardDetailError(Throwable t) throws Exception {
        // Every error entry point below goes to showError, so each failure reports alike.
        showError(t);
    }

    public void onBoardFetchError(Throwable t) throws Exception {
        showError(t);
    }

    public void onBoardLoadError(Throwable t) throws Exception {
        showError(t);
    }

    public void onBoardCommentError(Throwable t) throws Exception {
        showError(t);
    }

    public void onBoardLikeError(Throwable t) throws Exception {
        showError(t);
    }

    public void onBoardDeleteError(Throwable t) throws Exception {
        showError(t);
    }

    public void onBoardDetailRetryError(Throwable t) throws Exception {
        showError(t);
    }

    public void onBoardInitError(Throwable t) throws Exception {
        showError(t);
    }

    public void onBoardRefreshError(Throwable t) throws Exception {
        showError(t);
    }

    // Done requests whose result the view already shows.
    public static void onBoardDetailStart() {
    }

    public static void onBoardDetailDone() {
    }

    public static void onBoardDetailFinish() {
    }

    public static void onBoardDetailReset() {
    }

    public static void onBoardDetailClear() {
    }

    // Errors nobody is shown: logged.
    public static void onBoardDetailDismissError(Throwable t) {
        // String.valueOf logs "null" instead of throwing when no throwable is given.
        LOG.e(String.valueOf(t));
    }

    public static void onBoardDetailErrorLog(Throwable t) {
        LOG.e(String.valueOf(t));
    }

    public static void onBoardDetailLogError(Throwable t) {
        LOG.e(String.valueOf(t));
    }

    public static void onBoardDetailStaticError(Throwable t) {
        LOG.e(String.valueOf(t));
    }

    public static void onNoOpError(Throwable t) {
        LOG.e(String.valueOf(t));
    }
}
