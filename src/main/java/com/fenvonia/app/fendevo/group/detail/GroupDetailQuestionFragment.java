package com.fenvonia.app.fendevo.group.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.GroupQuestionListFragment;
import com.fenvonia.app.fendevo.fragment.GroupQuestionListFragment_;

/**
 * The QnA tab of a group's detail: the group's question list (GroupQuestionListFragment, with the
 * ask-question bar for members) as a child, fed with the group when MainGroupDetailFragment has loaded it.
 */
public class GroupDetailQuestionFragment extends FendevoFragment {

    private static final String TAG_LIST = "GroupQuestionList";

    private GroupResult pendingGroup;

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
    }

    private GroupQuestionListFragment getList() {
        if (!isAdded())
            return null;
        return (GroupQuestionListFragment) getChildFragmentManager().findFragmentByTag(TAG_LIST);
    }

    public void onUpdateGroupInfo(GroupResult groupResult) {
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
