package com.fenvonia.app.fendevo.group.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.GroupQuestionListFragment;
import com.fenvonia.app.fendevo.fragment.GroupQuestionListFragment_;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.group.GroupApiServiceClient;

import net.fendevo.library.network.NetworkRequest;

/**
 * The QnA tab of a group's detail: the group's question list (GroupQuestionListFragment, with the
 * ask-question bar for members) as a child, fed with the group when MainGroupDetailFragment has loaded it.
 * Opened first (a link to the group's questions), it loads the group itself and hands it to the host as the
 * home page does.
 */
public class GroupDetailQuestionFragment extends FendevoFragment {

    private static final String TAG_LIST = "GroupQuestionList";

    private GroupResult pendingGroup;

    private boolean hasGroup;

    public static GroupDetailQuestionFragment newInstance(Bundle args) {
        GroupDetailQuestionFragment fragment = new GroupDetailQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_detail_question, container, false);
        if (getChildFragmentManager().findFragmentByTag(TAG_LIST) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.groupDetailQuestionContainer, GroupQuestionListFragment_.builder().build(), TAG_LIST)
                    .commitNow();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingGroup != null)
            onUpdateGroupInfo(pendingGroup);
        else if (!hasGroup && getUserVisibleHint() && getArguments() != null && getArguments().containsKey("groupId"))
            NetworkRequest.performAsyncRequest(ApiServiceGenerator.createService(GroupApiServiceClient.class, CubeEnums.Server.v1)
                            .getGroup(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), getArguments().getInt("groupId")),
                    this::onGroupLoaded, Throwable::printStackTrace);
    }

    private void onGroupLoaded(GroupResult groupResult) {
        if (isAdded() && !hasGroup && onFendevoFragmentListener != null)
            onFendevoFragmentListener.onDeliverData(groupResult);
    }

    private GroupQuestionListFragment getList() {
        if (!isAdded())
            return null;
        return (GroupQuestionListFragment) getChildFragmentManager().findFragmentByTag(TAG_LIST);
    }

    public void onUpdateGroupInfo(GroupResult groupResult) {
        hasGroup = true;
        GroupQuestionListFragment list = getList();
        if (list == null || list.getView() == null) {
            pendingGroup = groupResult;
            return;
        }
        pendingGroup = null;
        list.onUpdateGroup(groupResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GroupQuestionListFragment list = getList();
        if (list != null)
            list.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        GroupQuestionListFragment list = getList();
        if (list != null)
            list.onRefresh();
    }
}
