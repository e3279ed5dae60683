/*
 * Defines the pair that the reply list fragment and ReplyListPresenter talk through. The View
 * lists the callbacks the presenter makes with results, errors and progress changes. The Presenter
 * lists the requests the view can make. The presenter registers itself with its view through
 * setPresenter.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface ReplyListContract {

    interface View
            extends BaseView<Presenter> {

        /**
         * The presenter checks this before each view call.
         */
        boolean isActive();

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        /**
         * The presenter passes false after a next-page request finishes or fails, which allows the
         * next page request.
         */
        void setLockNextReplyListLoading(boolean lock);

        /**
         * Receives the code that HttpStatusCode.getStatusCode derives from a failed request.
         */
        void showMessage(int statusCode);

        void showMessage(@Nullable String message);

        /**
         * Replaces the list with a first page, whether from the local cache or the network.
         */
        void onUpdateReplyList(@NonNull ReplyListResult output);

        /**
         * Appends a page fetched from a next url.
         */
        void onAddReplyList(@NonNull ReplyListResult output);

        void onUpdateReply(@NonNull ReplyResult output);

        void onDeleteReply(int replyID);

        /**
         * The presenter also calls this to restore a reaction whose deletion failed.
         */
        void onAddReplyReaction(int replyID);

        /**
         * The presenter also calls this to undo a reaction whose posting failed.
         */
        void onDeleteReplyReaction(int replyID);

        void onUpdateBapullerReplyStat(@NonNull BapullerReplyResult output);
    }

    interface Presenter
            extends BasePresenter {

        void requestReplyList(Map<String, String> headers, Map<String, Object> queries);

        /**
         * nextUrl is the next url carried by the previous page's result.
         */
        void requestNextReplyList(Map<String, String> headers, String nextUrl);

        void requestReply(Map<String, String> headers, int replyID);

        void deleteReply(Map<String, String> headers, int replyID);

        void postReplyReaction(Map<String, String> headers, int replyID, @NonNull ReplyReactionInput replyReactionInput);

        void deleteReplyReaction(Map<String, String> headers, int replyID);

        void requestBapullerReplyStat(Map<String, String> headers, int bapullerID);
    }
}
