/*
 * Presents one member's reply list with a reply-statistic header. Two interactors report back to
 * this object. ReplyInterActor serves the first page, later pages by nextUrl and single replies.
 * BapullerStatInterActor serves the statistic requested with CubeEnums.Stuff.Reply. Progress
 * handling uses the upper progress for the first page, and the lower progress plus a next-page
 * lock for later ones. The question and group statistic callbacks are empty, because only the
 * reply statistic is requested.
 */
package com.fenvonia.app.fendevo.presenterimpl;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.CubeReplyListOutput;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.app.fendevo.interactor.ReplyInterActor;
import com.fenvonia.app.fendevo.interactor.bapuller.BapullerStatInterActor;
import com.fenvonia.app.fendevo.presenter.MultiProfileReplyListPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

/**
 * ReplyList, MultiProfile
 */
public class MultiProfileReplyListPresenterImpl extends PresenterImpl implements ReplyInterActor.OnFinishedListener,
        BapullerStatInterActor.OnFinishedListener, MultiProfileReplyListPresenter {
    private MultiProfileReplyListPresenter.View view;
    private ReplyInterActor replyInterActor;
    private BapullerStatInterActor bapullerStatInterActor;

    public MultiProfileReplyListPresenterImpl(Context context, MultiProfileReplyListPresenter.View view) {
        mContext = context;
        this.view = view;
        replyInterActor = new ReplyInterActor();
        bapullerStatInterActor = new BapullerStatInterActor();
    }

    @Override
    public void initViews() {
        if (view != null) {
            view.showUpProgress();
            view.setLayout();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {
    }

    @Override
    public void loadReplyStat(int memberId) {
        // The result arrives in onReplyStatSuccess or onReplyStatFailure, and the success case
        // feeds updateReplyStat.
        bapullerStatInterActor.getBapullerStat(mContext, memberId, CubeEnums.Stuff.Reply, this);
    }

    @Override
    public void loadReplyList(CubeReplyQuery query) {
        if (view != null) {
            view.showUpProgress();
        }

        replyInterActor.getReplyList(mContext, query, this);
    }

    @Override
    public void loadNextReplyData(String nextUrl) {
        if (view != null) {
            view.showDownProgress();
        }
        replyInterActor.getReplyNextList(mContext, nextUrl, this);
    }

    @Override
    public void loadReplyItem(int replyId) {
        replyInterActor.getReplyItem(mContext, replyId, this);
    }

    @Override
    public void deleteReplyItem(int replyId) {
    }

    @Override
    public void clickReply(int questionId, int replyId) {
        if (view != null) {
            // Passes both ids, the question to open and the reply within it.
            view.openQuestionView(questionId, replyId);
        }
    }

    @Override
    public void onDestroy() {
        // Observers and listeners are released before the reference is dropped, after which every
        // callback skips the View.
        if (view != null) {
            view.clearObserver();
            view.clearListener();
        }
        view = null;
        mContext = null;
    }

    @Override
    public void onReplyListSuccess(CubeReplyListOutput response) {
        if (view != null) {
            view.stopUpProgress();
            // Replaces the list with the first page's replies and its nextUrl; only the failure
            // path also stops the swipe refresh.
            view.updateReplyData(response.replies, response.nextUrl);
        }
    }

    @Override
    public void onReplyListFailure(int error) {
        if (view != null) {
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.showMessage(error);
        }
    }

    @Override
    public void onReplyListByQuestionSuccess(CubeReplyListOutput response) {

    }

    @Override
    public void onReplyListByQuestionFailure(int error) {

    }

    @Override
    public void onReplyNextListSuccess(CubeReplyListOutput response) {
        if (view != null) {
            view.stopDownProgress();
            view.addReplyData(response.replies, response.nextUrl);
            // The lock is released after appending, so the next nextUrl can be requested.
            view.setLockNextReplyLoading(false);
        }
    }

    @Override
    public void onReplyNextListFailure(int error) {
        if (view != null) {
            // Both next-page paths release the lock, so a failed page can be requested again.
            view.setLockNextReplyLoading(false);
            view.stopDownProgress();
            view.showMessage(error);
        }
    }

    @Override
    public void onReplyItemSuccess(CubeReply response) {
        if (view != null) {
            // Updates one reply in place with the result of getReplyItem.
            view.updateReplyItem(response);
        }
    }

    @Override
    public void onReplyItemFailure(int error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    @Override
    public void onQuestionStatSuccess(BapullerQuestionResult response) {
        // 질문 통계, Profile To, CALL 안 함
    }

    @Override
    public void onQuestionStatFailure(int error) {

    }

    @Override
    public void onReplyStatSuccess(BapullerReplyResult response) {
        if (view != null) {
            view.updateReplyStat(response);
        }
    }

    @Override
    public void onReplyStatFailure(int error) {
        // A failed statistic load only shows the error code; the reply list is unaffected.
        if (view != null) {
            view.showMessage(error);
        }
    }

    @Override
    public void onGroupStatSuccess(BapullerGroupResult response) {
        // 그룹 통계, Profile To, CALL 안 함
    }

    @Override
    public void onGroupStatFailure(int error) {

    }
}
