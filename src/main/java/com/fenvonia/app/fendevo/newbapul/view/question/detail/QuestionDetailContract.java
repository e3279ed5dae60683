/*
 * Declares what the question detail screen and its presenter ask of each other. The presenter
 * loads and changes the question, its replies, reactions and reply alerts, and answers on the
 * View's callbacks. Every network call takes its header map from the caller, and the parameter's
 * name tells which server it is for. The request methods without headers carry actions from the
 * reply bar to the presenter.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public interface QuestionDetailContract {
    /**
     * The question detail screen as its presenter drives it: the question, its replies (first page
     * and next pages), the reply bar's actions and the reactions of the replies.
     */
    interface View extends BaseView<Presenter> {
        boolean isActive();

        /**
         * The int overload takes a status code; the String overload takes a text that may be null.
         */
        void showMessage(int statusCode);

        void showMessage(@Nullable String message);

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        /**
         * Lets the presenter stop or allow loading of further reply pages while a request is
         * pending.
         */
        void setLockNextReplyListLoading(boolean lock);

        void onUpdateQuestion(@NonNull QuestionResult output);

        void onUpdateReplyList(@NonNull ReplyListResult output);

        void onAddReplyList(@NonNull ReplyListResult output);

        void onUpdateReply(@NonNull ReplyResult output);

        void tryCamera();

        /**
         * Carries the count the activity passed to requestActionPen, which is the number of photos
         * already attached.
         */
        void tryActionPen(int currentCropImageCount);

        void tryPostReply(String text);

        /**
         * The list may not be null; text-only replies use the overload above.
         */
        void tryPostReply(String text, @NonNull ArrayList<File> imageFiles);

        /**
         * A null output tells the view the post failed.
         */
        void onPostReplyResult(@Nullable ReplyResult output);

        void onAddReplyReaction(int replyId, CubeEnums.Reaction reaction);

        /**
         * Takes only the reply's id, while deleteReplyReaction also names the reaction being
         * removed.
         */
        void onDeleteReplyReaction(int replyId);
    }

    /**
     * Every request takes the default headers built by the caller (v1 or v2 as the call needs).
     */
    interface Presenter extends BasePresenter {
        void requestQuestion(Map<String, String> v2Header, int questionId);

        void deleteQuestion(Map<String, String> header, int questionId);

        void requestReply(Map<String, String> v2Header, int replyId);

        void deleteReply(Map<String, String> v2Header, int replyId);

        void requestReplyList(Map<String, String> v2Header, int questionId);

        /**
         * Further pages are fetched by the URL given, not by question id.
         */
        void requestNextReplyList(Map<String, String> v2Header, String nextUrl);

        void postQuestionPushForReply(Map<String, String> v1Header, int questionId);

        void deleteQuestionPushForReply(Map<String, String> v1Header, int questionId);

        void deleteQuestionScrap(Map<String, String> v1Header, int questionId);

        void requestCamera();

        void requestActionPen(int currentCropImageCount);

        void requestPostReply(String contents);

        /**
         * The reply-bar overload that also carries photos. The activity always passes it a copy of
         * its list.
         */
        void requestPostReply(String contents, ArrayList<File> imageFileList);

        void postReply(Map<String, String> v2Header, int questionId, String contents);

        /**
         * The only reply call that takes both header maps, v1 and v2, alongside the files.
         */
        void postReply(Map<String, String> v1Header, Map<String, String> v2Header, int questionId, String contents,
                       ArrayList<File> imageFileList);

        void postReply(Map<String, String> v2Header, @NonNull ReplyModel replyInput);

        void modifyQuestion(Map<String, String> v2Header, QuestionModel input, int questionId);

        void modifyReply(Map<String, String> v2Header, ReplyModel input, int replyId);

        /**
         * Adding a reaction takes a full input object; removing one takes only the reaction's
         * value.
         */
        void postReplyReaction(Map<String, String> v1Header, int replyId, @NonNull ReplyReactionInput input);

        void deleteReplyReaction(Map<String, String> v1Header, int replyId, CubeEnums.Reaction reaction);
    }
}
