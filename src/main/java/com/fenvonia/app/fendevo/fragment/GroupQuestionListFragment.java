/*
 * Lists the questions of one group, building on MultiGroupQuestionListFragment. onUpdateGroup
 * turns a group into a question query and stores both in inherited fields. For managers or members
 * it also shows the ask-question container, then it refreshes the list. For a private group the
 * viewer does not belong to, it returns before refreshing. Tapping the container sends an
 * analytics event and asks the presenter to start the camera.
 */
package com.fenvonia.app.fendevo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 그룹의 질문 목록 Fragment
 */
@EFragment(R.layout.mvp_fragment_group_question_list)
public class GroupQuestionListFragment extends MultiGroupQuestionListFragment {
    @ViewById(R.id.relativeLayoutQuestionPostContainer)
    RelativeLayout questionContainer;

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
    }

    @Override
    public void setLayout() {
        super.setLayout();
    }

    public void onUpdateGroup(GroupResult groupResult) {
        LOG.d("GroupQuestionListFragment onUpdateGroup()");
        // A null group is ignored. Because query and group are assigned before the scope check, a
        // private group the viewer cannot see still replaces the stored query, but nothing is
        // refreshed.
        if (groupResult != null) {
            try {
                query = buildQuery(groupResult);
                group = groupResult;
                if (group.isManagerOrMember()) {
                    LOG.d("나는 그룹의 맴버");
                    questionContainer.setVisibility(View.VISIBLE);
                } else if (group.getScope() == CubeEnums.Scope.Private) {
                    return;
                }
                onRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a query for all of the group's questions in any solve state and with no category
     * filter, using the group's id, scope and userId.
     */
    private CubeQuestionQuery buildQuery(GroupResult groupResult) {
        CubeQuestionQuery q = new CubeQuestionQuery();
        q.type = CubeEnums.ViewMode.group;
        q.typeId = groupResult.id;
        q.category = CubeEnums.FendevoCategory.None;
        q.scope = groupResult.getScope();
        q.userId = groupResult.userId;
        q.solveState = CubeEnums.SolveState.All;
        return q;
    }

    @Click(R.id.relativeLayoutQuestionPostContainer)
    void onAskQuestionClick() {
        analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문하기, GoogleAnalyticsFendevoTracker.TrackAction.질문하기, "그룹내부");

        // With no presenter, a tap only sends the analytics event.
        if (presenter != null) {
            presenter.clickCamera();
        }
    }

}
