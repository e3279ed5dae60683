/*
 * Declares how the reply detail screen and its presenter talk. The view shows the reply, its
 * comments and reactions, and progress at the top and bottom. The presenter loads, changes and
 * deletes the reply and its reactions and comments. Calls that reach the network take their header
 * map from the caller; requestPostReplyComment takes only the bar's text.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.api.api.model.v2.reply.ReplyModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface ReplyDetailContract {
    /**
     * One reply with its comments: the presenter loads the reply and hands the input bar's text on
     * to tryPostReplyComment; reactions it fails to change are rolled back.
     */
    interface View extends BaseView<Presenter> {
        boolean isActive();

        /**
         * The int overload takes a status code; the String one takes a text that may be null.
         */
        void showMessage(int statusCode);

        void showMessage(@Nullable String message);

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        void onUpdateReply(@NonNull ReplyResult output);

        void tryPostReplyComment(String input);

        /**
         * The same tempId is used by onFailedToPostReplyComment, so the view can match a result to
         * the comment it was posted for.
         */
        void onAddReplyComment(ReplyCommentResult output, int tempId);

        void onFailedToPostReplyComment(int tempId);

        void onDeleteReplyComment(int commentId);

        void onAddReplyReaction(int replyId, CubeEnums.Reaction reaction);

        void onDeleteReplyReaction(int replyId);

        /**
         * The id is a long here, while the other ids in this contract are ints.
         */
        void openReportPage(CubeEnums.Stuff stuff, long stuffId);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes only the bar's already trimmed text, so the presenter must supply the headers and
         * reply id itself.
         */
        void requestPostReplyComment(String input);

        void getReply(Map<String, String> v2Header, int replyId);

        void deleteReply(Map<String, String> v2Header, int replyId);

        void modifyReply(Map<String, String> v2Header, ReplyModel input, int replyId);

        void postReplyReaction(Map<String, String> v1Header, int replyId, @NonNull ReplyReactionInput input);

        void deleteReplyReaction(Map<String, String> v1Header, int replyId, CubeEnums.Reaction reaction);

        /**
         * Takes the reply's id as well as the comment's, while onDeleteReplyComment receives only
         * the comment's id.
         */
        void deleteReplyComment(Map<String, String> v1Header, int replyId, int commentId);
    }
}
