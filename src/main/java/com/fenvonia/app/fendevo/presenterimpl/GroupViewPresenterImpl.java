/*
 * Presents a group screen. Group-info loads go to a GroupInterActor, and the result comes back
 * through the OnFinishedListener callbacks this class implements. From there the presenter drives
 * the View's layout, tab pages and messages. The View reference is the shared state, and every use
 * checks it for null, because onDestroy clears it and any later call becomes a no-op for the
 * screen. Of the listener callbacks, only group-info success and failure act; the edit, join,
 * delete, create and invite ones are empty.
 */
package com.fenvonia.app.fendevo.presenterimpl;

import android.content.Context;

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.interactor.GroupInterActor;
import com.fenvonia.app.fendevo.presenter.GroupViewPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

public class GroupViewPresenterImpl extends PresenterImpl implements GroupInterActor.OnFinishedListener, GroupViewPresenter {

    private GroupViewPresenter.View view;
    private GroupInterActor interActor;

    public GroupViewPresenterImpl(Context context, GroupViewPresenter.View view) {
        mContext = context;
        this.view = view;
        interActor = new GroupInterActor();
    }

    @Override
    public void initViews() {
        // Lays out the screen first, then resets the pages and shows home, the same pair of calls
        // that clickHomeTab makes.
        if (view != null) {
            view.setLayout();

            // HOME VIEW PAGE 設定
            view.setPageDefault();
            view.setPageHome();
        }
    }

    @Override
    public void loadGroupInfo(int groupId) {
        // Passes this presenter as the listener, so the result returns through onGroupInfoSuccess
        // or onGroupInfoFailure.
        interActor.getGroupInfo(mContext, groupId, this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void clickGroupSetting() {
        if (view != null) {
            view.openGroupSetting();
        }
    }

    @Override
    public void clickHomeTab() {
        if (view != null) {
            // Every tab click uses the same order: setPageDefault first, then the one chosen page.
            view.setPageDefault();
            view.setPageHome();
        }
    }

    @Override
    public void clickQuestionTab() {
        if (view != null) {
            view.setPageDefault();
            view.setPageQuestion();
        }
    }

    @Override
    public void clickTalkTab() {
        if (view != null) {
            view.setPageDefault();
            view.setPageTalk();
        }
    }

    @Override
    public void onDestroy() {
        // After this, every View update is skipped. A later loadGroupInfo still reaches the
        // interactor, with a null context.
        view = null;
        mContext = null;
    }

    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {
    }

    @Override
    public void onGroupInfoSuccess(GroupResult response) {
        if (view != null) {
            view.updateGroupInfo(response);
        }
    }

    @Override
    public void onGroupInfoFailure(int error) {
        if (view != null) {
            // The integer error code goes to the View unchanged.
            view.showMessage(error);
        }
    }

    @Override
    public void onGroupEditSuccess(GroupResult response) {

    }

    @Override
    public void onGroupEditFailure(int error) {

    }

    @Override
    public void onGroupJoinSuccess(CubeGroupMember response) {

    }

    @Override
    public void onGroupJoinFailure(int error) {

    }

    @Override
    public void onGroupJoinSuccess(GroupResult response) {

    }

    @Override
    public void onGroupDeleteSuccess(int response) {

    }

    @Override
    public void onGroupDeleteFailure(int error) {

    }

    @Override
    public void onGroupJoinCancelSuccess(int response) {

    }

    @Override
    public void onGroupJoinCancelFailure(int error) {

    }

    @Override
    public void onGroupCreateSuccess(GroupResult response) {

    }

    @Override
    public void onGroupCreateFailure(int error) {

    }

    @Override
    public void onGroupInviteSuccess(int statusCode) {

    }

    @Override
    public void onGroupInviteFailure(int error) {

    }
}
