package com.fenvonia.app.fendevo.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.group.SimpleGroupRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.group.detail.GroupDetailActivity;
import com.fenvonia.app.fendevo.listener.group.OnGroupItemClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the main group tab: the user's own groups (isMyGroup, the first page) or the groups of
 * one category, with pull to refresh, the next page near the end, join, and a group opening its detail.
 */
public class SimpleGroupListFragment extends FendevoFragment implements GroupListContract.View, OnGroupItemClickListener {

    private static final String ARG_CATEGORY = "category";
    private static final String ARG_MY_GROUP = "isMyGroup";

    private GroupListContract.Presenter presenter;
    private SimpleGroupRecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar upProgressBar;
    private ProgressBar downProgressBar;
    private TextView emptyText;

    private CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;
    private boolean isMyGroup;
    private boolean isLockNextGroupListLoading;

    public static SimpleGroupListFragment newInstance(CubeEnums.FendevoCategory category, boolean isMyGroup) {
        SimpleGroupListFragment fragment = new SimpleGroupListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putBoolean(ARG_MY_GROUP, isMyGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().getSerializable(ARG_CATEGORY) != null)
                category = (CubeEnums.FendevoCategory) getArguments().getSerializable(ARG_CATEGORY);
            isMyGroup = getArguments().getBoolean(ARG_MY_GROUP);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_group_list, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        upProgressBar = view.findViewById(R.id.progressBarLoadingUpRing);
        downProgressBar = view.findViewById(R.id.progressBarLoadingDownRing);
        emptyText = view.findViewById(R.id.textViewGroupListEmpty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new GroupListPresenter(this, LocalDataSource.getInstance(getContext()));

        adapter = new SimpleGroupRecyclerAdapter();
        adapter.setOnGroupItemClickListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || isLockNextGroupListLoading || !isActive())
                    return;
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    try {
                        String nextUrl = adapter.getNextUrl();
                        setLockNextGroupListLoading(true);
                        presenter.requestNextGroupList(headers(), nextUrl);
                    } catch (Exception endOfList) {
                        setLockNextGroupListLoading(false);
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    private Map<String, String> headers() {
        return FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1);
    }

    @Override
    public void onRefresh() {
        if (!isAdded() || presenter == null)
            return;
        Map<String, Object> queries = new HashMap<>();
        if (isMyGroup)
            queries.put("member", true);
        if (category != CubeEnums.FendevoCategory.None)
            queries.put("category", category.name());
        setLockNextGroupListLoading(false);
        presenter.requestGroupList(headers(), queries);
    }

    // region GroupListContract.View

    @Override
    public void setPresenter(GroupListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded() && getView() != null;
    }

    @Override
    public void showUpProgress() {
        upProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpProgress() {
        upProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showDownProgress() {
        downProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        downProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAddGroupList(@NonNull StudyGroupListOutput output) {
        java.util.ArrayList<StudyGroupResult> all = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            try {
                all.add(adapter.getData(i));
            } catch (Exception ignored) {
            }
        }
        all.addAll(output.groups);
        adapter.updateDataList(all, output.nextUrl);
    }

    @Override
    public void onUpdateGroupList(@NonNull StudyGroupListOutput output) {
        adapter.updateDataList(output.groups, output.nextUrl);
        emptyText.setVisibility(output.groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUpdateGroup(@NonNull StudyGroupResult groupResult) {
        adapter.updateOneData(groupResult);
    }

    @Override
    public void setLockNextGroupListLoading(boolean locked) {
        isLockNextGroupListLoading = locked;
    }

    @Override
    public void showMessage(int messageId) {
        if (isAdded())
            Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@Nullable String message) {
        if (isAdded() && message != null)
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    // endregion

    @Override
    public void onGroupItemClick(int position) {
        try {
            Intent intent = new Intent(getContext(), GroupDetailActivity.class);
            intent.putExtra("groupId", adapter.getId(position));
            startActivityForResult(intent, CommonValue.REQUEST_GROUP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupJoinClick(int position) {
        try {
            presenter.joinGroup(headers(), adapter.getId(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonValue.REQUEST_GROUP && data != null && data.hasExtra("groupId") && presenter != null)
            presenter.requestGroup(headers(), data.getIntExtra("groupId", 0));
    }
}
