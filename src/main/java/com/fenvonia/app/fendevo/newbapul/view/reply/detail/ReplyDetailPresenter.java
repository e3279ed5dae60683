/*
 * Turns the reply screen's requests into calls on one ReplyApiServiceClient and passes each answer
 * back to the view. The constructor registers itself with the view through setPresenter. A reply
 * load shows the progress indicator, and either onReplyLoaded or onReplyLoadError clears it.
 * Edits, deletes and reaction changes send the request and touch the view only on failure; a
 * failed reaction change also undoes what the view already changed. Every view call that follows a
 * network answer is guarded by isActive, so answers that arrive after the view stopped being
 * active are dropped.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.detail;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.ReplyReactionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.reply.ReplyApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.ReplyDetailCallCompletedAction;
import unnamed.ReplyDetailCleanupAction;
import unnamed.ReplyDetailErrorConsumer;
import unnamed.ReplyDetailReactionConsumer;
import unnamed.ReplyDetailReactionErrorConsumer;
import unnamed.ReplyDetailRequestCompletedAction;
import unnamed.ReplyDetailTaskCompletedAction;

public class ReplyDetailPresenter implements ReplyDetailContract.Presenter {

    @NonNull
    private final ReplyApiServiceClient replyApi;

    @NonNull
    private final ReplyDetailContract.View view;

    public ReplyDetailPresenter(@NonNull ReplyDetailContract.View view) {
        // A null view fails here with this message instead of at the first later call.
        this.view = Preconditions.checkNotNull(view, "ReplyDetailContract.View cannot be null!");
        // The reply is read, modified and deleted on v2; reactions and comments take full v1 URLs.
        this.replyApi = ApiServiceGenerator.createService(ReplyApiServiceClient.class, CubeEnums.Server.v2);
        // Both fields are already assigned at this point, so the view may call back into this
        // presenter straight away.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestPostReplyComment(String input) {
        // The view posts the comment itself; when the view is not active, the input is dropped.
        if (view.isActive()) {
            view.tryPostReplyComment(input);
        }
    }

    @Override
    public void getReply(Map<String, String> v2Header, int replyId) {
        if (view.isActive()) {
            // Only the progress indicator depends on isActive; the request is sent either way, and
            // onReplyLoaded checks again.
            view.showUpProgress();
        }

        NetworkRequest.performAsyncRequest(
                replyApi.getReply(v2Header, replyId),
                this::onReplyLoaded,
                this::onReplyLoadError);
    }

    public void onReplyLoaded(ReplyResult result) throws Exception {
        if (!view.isActive()) {
            return;
        }

        // The progress indicator and the swipe-refresh indicator are both cleared on success and
        // on failure, so neither stays on after the request ends.
        view.stopUpProgress();
        view.stopSwipeRefresh();
        view.onUpdateReply(result);
    }

    public void onReplyLoadError(Throwable throwable) throws Exception {
        if (!view.isActive()) {
            return;
        }

        view.stopUpProgress();
        view.stopSwipeRefresh();
        view.showMessage(HttpStatusCode.getStatusCode(throwable));
    }

    /**
     * Success goes to a shared completion action; only a failure reaches this presenter, through
     * onRequestError.
     */
    @Override
    public void deleteReply(Map<String, String> v2Header, int replyId) {
        // The screen closes as soon as the delete is sent, so only the request is made here.
        NetworkRequest.asyncRequest(
                replyApi.deleteReply(v2Header, replyId),
                ReplyDetailCallCompletedAction.getInstance(),
                this::onRequestError);
    }

    public static void onCallCompleted() throws Exception {
    }

    @Override
    public void modifyReply(Map<String, String> v2Header, ReplyModel input, int replyId) {
        // The header already shows the edited text; a failure is only reported.
        NetworkRequest.asyncRequest(
                replyApi.modifyReply(v2Header, input, replyId),
                ReplyDetailRequestCompletedAction.getInstance(),
                this::onRequestError);
    }

    public static void onRequestCompleted() throws Exception {
    }

    /**
     * Shared failure path of deleteReply, modifyReply and deleteReplyComment. It only shows a
     * message built from the status code; nothing in the view is rolled back.
     */
    public void onRequestError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void postReplyReaction(Map<String, String> v1Header, int replyId, @NonNull ReplyReactionInput input) {
        // Builds a full v1 URL from the reply id; for example, reply 42 gives REPLY +
        // "/42/reactions".
        final String url = FendevoCubeUrl.REPLY.toString() + "/" + replyId + "/reactions";

        NetworkRequest.performAsyncRequest(
                replyApi.postReaction(v1Header, url, input),
                ReplyDetailReactionConsumer.getInstance(),
                ReplyDetailErrorConsumer.create(this, replyId));
    }

    public static void onReactionResult(ReplyReactionResult result) throws Exception {
    }

    /**
     * The reaction shown before the request is taken back when the request fails.
     */
    public void handleError(int replyId, Throwable throwable) throws Exception {
        // The message and the undo happen together, and only for an active view.
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.onDeleteReplyReaction(replyId);
        }
    }

    @Override
    public void deleteReplyReaction(Map<String, String> v1Header, int replyId, CubeEnums.Reaction reaction) {
        // Same URL as postReplyReaction; the request carries no reaction input, only the reply in
        // its path.
        final String url = FendevoCubeUrl.REPLY.toString() + "/" + replyId + "/reactions";

        // The removed reaction travels with the error consumer so that handleReactionError can put
        // it back.
        NetworkRequest.asyncRequest(
                replyApi.deleteReaction(v1Header, url),
                ReplyDetailTaskCompletedAction.getInstance(),
                ReplyDetailReactionErrorConsumer.create(this, replyId, reaction));
    }

    public static void onTaskCompleted() throws Exception {
    }

    public void handleReactionError(int replyId, CubeEnums.Reaction reaction, Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            // The mirror of handleError: the reaction the view removed before the request is added
            // back.
            view.onAddReplyReaction(replyId, reaction);
        }
    }

    /**
     * Uses the deleteReply variant that takes a full URL; for example, reply 42 and comment 7 give
     * REPLY + "/42/comments/7".
     */
    @Override
    public void deleteReplyComment(Map<String, String> v1Header, int replyId, int commentId) {
        // The row is already gone from the list; a failure is only reported.
        NetworkRequest.asyncRequest(
                replyApi.deleteReply(v1Header, FendevoCubeUrl.REPLY.toString() + "/" + replyId + "/comments/" + commentId),
                ReplyDetailCleanupAction.getInstance(),
                this::onRequestError);
    }

    public static void onComplete() throws Exception {
    }
}
