/*
 * Declares the two halves of the profile talk page: the presenter takes the v1 header map with
 * each request, and the view gets back the progress, list and row callbacks that the presenter
 * drives from request results.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

/**
 * MVP contract for a user's talk list on the profile: the list with paging, posting a talk to the
 * user, and modifying and deleting one.
 */
public interface TalkListContract {

    interface Presenter extends BasePresenter {
        /**
         * Loads the first page of talks for userId, and the answer replaces the whole list through
         * onUpdateTalkList.
         */
        void requestTalkList(Map<String, String> v1Header, int userId);

        /**
         * Fetches the next page by the link the previous page gave.
         */
        void requestNextTalkList(Map<String, String> v1Header, String nextUrl);

        void requestTalk(Map<String, String> v1Header, long talkId);

        /**
         * tempId is the id of the temporary row the view added; the result is handed back with
         * it through onAddTalk or onFailedToPostTalk.
         */
        void postBapullerTalk(Map<String, String> v1Header, int userId, String text, int tempId);

        void deleteTalk(Map<String, String> v1Header, long talkId);

        void modifyTalk(Map<String, String> v1Header, TalkResult talk);
    }

    interface View extends BaseView<Presenter> {
        /**
         * The up progress pair runs around the first-page load and the down pair around each
         * next-page load.
         */
        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        void stopSwipeRefresh();

        /**
         * The presenter passes false here once a next-page load ends, whether it succeeded or
         * failed.
         */
        void setLockNextTalkListLoading(boolean lockNext);

        void onUpdateTalkList(CubeTalkListOutput talks);

        void onAddTalkList(CubeTalkListOutput talks);

        void onAddTalk(TalkResult talk, int tempPosition);

        void onUpdateTalk(TalkResult changeTalk);

        void onFailedToPostTalk(int tempPosition);

        void onDeleteTalk(int talkId);

        void openReportPage(CubeEnums.Stuff kind, long id);
    }
}
