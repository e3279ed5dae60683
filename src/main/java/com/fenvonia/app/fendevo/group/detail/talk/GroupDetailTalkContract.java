/*
 * Declares the view and presenter pair for a group's talk list. The presenter loads the first page
 * of talks, loads later pages by cursor, and posts, fetches, modifies and deletes single talks,
 * all with request headers. The view receives whole lists or single talks, controls its own
 * progress and swipe-refresh indicators, and handles list updates by adapter position.
 */
package com.fenvonia.app.fendevo.group.detail.talk;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface GroupDetailTalkContract {

    interface View extends BaseView<Presenter> {

        /**
         * Lets the presenter block or allow loading of the next page while a page request is
         * pending.
         */
        void setLockNextTalkListLoading(boolean lock);

        void stopSwipeRefresh();

        void showUpProgress();

        void stopUpProgress();

        void showDownProgress();

        void stopDownProgress();

        /**
         * The position says where in the list the added talk goes; onFailedToPostGroupTalk uses
         * the same kind of position.
         */
        void onAddGroupTalk(TalkResult talkResult, int position);

        void onAddGroupTalkList(CubeTalkListOutput talkListOutput);

        void onUpdateGroupTalk(TalkResult talkResult);

        void onUpdateGroupTalkList(CubeTalkListOutput talkListOutput);

        void onDeleteTalk(int position);

        void onFailedToPostGroupTalk(int position);

        void onUpdateGroupInfo(GroupResult groupResult);

        /**
         * Opens a report screen for the given stuff type and target id.
         */
        void openReportPage(CubeEnums.Stuff stuff, long targetId);
    }

    interface Presenter extends BasePresenter {

        void requestGroupTalkList(Map<String, String> header, int groupId);

        /**
         * Later pages are found by cursor alone, with no group id.
         */
        void requestNextGroupTalkList(Map<String, String> header, String cursor);

        void postGroupTalk(Map<String, String> header, int groupId, String message, int talkType);

        void requestGroupTalk(Map<String, String> header, long talkId);

        void modifyGroupTalk(Map<String, String> header, TalkResult talkResult);

        void deleteGroupTalk(Map<String, String> header, long talkId);

    }
}
