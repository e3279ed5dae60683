/*
 * Declares how the talk detail page splits its work: the presenter takes header maps and ids for
 * the talk and its comments, and the view gets progress, popup, navigation and row callbacks back.
 * Posted comments are matched to the view's temporary rows by an int id that is passed in and
 * returned.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.detail;

import android.widget.ImageButton;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

/**
 * MVP contract for the talk detail screen: the talk as a header and its comments below, with
 * posting, modifying and deleting of the talk and its comments.
 */
public interface TalkDetailContract {

    interface Presenter extends BasePresenter {
        /**
         * The anchor button is passed through so the view's popup can open at it.
         */
        void requestPopupPage(ImageButton anchorView);

        void requestTalk(Map<String, String> header, long talkId);

        void requestTalkCommentList(Map<String, String> header, long talkId);

        /**
         * Takes the link the previous comment page gave rather than an id.
         */
        void requestTalkNextCommentList(Map<String, String> header, String nextCommentsUrl);

        /**
         * The input bar of the host hands the typed text here; the view then posts it.
         */
        void requestPostTalkComment(String text);

        void modifyTalk(Map<String, String> header, TalkResult talkResult);

        void deleteTalk(Map<String, String> header, long talkId);

        /**
         * tempPosition comes back through onAddTalkComment or onFailedToPostTalkComment so the
         * view can find its temporary row.
         */
        void postTalkComment(Map<String, String> header, long talkId, String text, int tempPosition);

        void deleteTalkComment(Map<String, String> header, long commentId);

        void modifyTalkComment(Map<String, String> header, CommentResult commentResult);
    }

    interface View extends BaseView<Presenter> {
        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        void openModifyPage();

        void openReportPage(CubeEnums.Stuff targetType, long targetID);

        void openSharePage();

        void openPopupPage(ImageButton positionView);

        void onUpdateTalk(TalkResult talk);

        void onUpdateTalkCommentList(CommentListOutput output);

        /**
         * A posted comment replaces the temporary row the view added under tempCommentId.
         */
        void onAddTalkComment(CommentResult comment, int tempCommentId);

        void onAddTalkCommentList(CommentListOutput output);

        void tryPostTalkComment(String comment);

        void onFailedToPostTalkComment(int tempId);

        void onDeleteTalkComment(int commentId);
    }
}
