/*
 * Pairs a presenter and a view for bapuller record statistics. The presenter fetches question,
 * reply and group statistics for one bapullerId using the given header map. The view takes each
 * result through its own update callback and is asked to stop its swipe-refresh indicator.
 */
package com.fenvonia.app.fendevo.newbapul.view.bapuller;

import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.app.fendevo.BasePresenter;
import com.fenvonia.app.fendevo.BaseView;

import java.util.Map;

public interface BapullerRecordContract {

    interface Presenter extends BasePresenter {
        void requestBapullerQuestionStat(Map<String, String> v1Header, int bapullerId);

        void requestBapullerReplyStat(Map<String, String> v1Header, int bapullerId);

        void requestBapullerGroupStat(Map<String, String> v1Header, int bapullerId);
    }

    interface View extends BaseView<Presenter> {
        void onUpdateBapullerGroupStat(BapullerGroupResult groupResult);

        void onUpdateBapullerQuestionStat(BapullerQuestionResult questionResult);

        void onUpdateBapullerReplyStat(BapullerReplyResult replyResult);

        /**
         * Called once each request finishes, whether it succeeded or failed.
         */
        void stopSwipeRefresh();
    }
}
