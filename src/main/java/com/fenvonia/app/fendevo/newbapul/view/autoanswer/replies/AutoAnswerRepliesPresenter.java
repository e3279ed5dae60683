/*
 * Loads the reply list of one question and posts auto-answer feedback, both as asynchronous
 * network requests. requestReplies hands the reply call to result and error consumers built around
 * this presenter, and the two public handlers draw the answer on the fragment. The feedback call
 * uses a separate service client from the auto-answer package and keeps only whether it completed.
 */
package com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies;

import android.support.annotation.NonNull;

import com.fendevo.autoanswer.model.FendevoFeedbackInput;
import com.fendevo.autoanswer.network.AutoAnswerApiServiceClient;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.reply.ReplyApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;
import com.google.common.base.Preconditions;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.AutoAnswerRepliesCompleteAction;
import unnamed.AutoAnswerRepliesDefaultErrorConsumer;
import unnamed.AutoAnswerRepliesErrorConsumer;
import unnamed.AutoAnswerRepliesResultConsumer;

/**
 * Loads the replies of a question the auto-answer matched, and sends the user's verdict on the
 * match (the feedback API of the auto-answer service).
 */
public class AutoAnswerRepliesPresenter {

    @NonNull
    private final AutoAnswerRepliesFragment view;
    @NonNull
    private final ReplyApiServiceClient replyApi;

    /**
     * Preconditions throws NullPointerException at once on a null view. The reply client is built
     * once, against the v2 server.
     */
    public AutoAnswerRepliesPresenter(@NonNull AutoAnswerRepliesFragment view) {
        this.view = Preconditions.checkNotNull(view);
        this.replyApi = ApiServiceGenerator.createService(ReplyApiServiceClient.class, CubeEnums.Server.v2);
    }

    public void requestReplies(Map<String, String> v2Header, int questionId) {
        NetworkRequest.performAsyncRequest(
                replyApi.getRepliesFromQuestion(v2Header, questionId),
                AutoAnswerRepliesResultConsumer.create(this),
                AutoAnswerRepliesErrorConsumer.create(this));
    }

    public void handleRepliesSuccess(ReplyListResult result) {
        // An answer can arrive after the fragment has left its activity, so the fragment is drawn
        // on only while it is still added.
        if (view.isAdded()) {
            view.showReplies(result);
        }
    }

    public void handleRepliesError(Throwable throwable) {
        if (view.isAdded()) {
            // The throwable is reduced to an HTTP status code before the fragment sees it.
            view.showRepliesError(HttpStatusCode.getStatusCode(throwable));
        }
    }

    /**
     * The verdict is only sent; its answer changes nothing on the screen.
     */
    public void sendFeedback(@NonNull FendevoFeedbackInput input) {
        // ignoreElements drops the response body, so only completion or an error reaches the
        // action and the consumer. The client is built anew on each call rather than kept in a
        // field.
        NetworkRequest.asyncRequest(
                com.fendevo.autoanswer.network.ApiServiceGenerator.createService(AutoAnswerApiServiceClient.class)
                        .postAutoAnswerFeedback(input).ignoreElements(),
                AutoAnswerRepliesCompleteAction.getInstance(),
                AutoAnswerRepliesDefaultErrorConsumer.getInstance());
    }

    public static void onFeedbackSent() {
    }

    public static void onFeedbackFailed(Throwable throwable) {
    }
}
