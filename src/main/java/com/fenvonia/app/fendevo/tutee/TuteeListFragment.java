/*
 * Shows a paged list of tutee profiles that is built lazily. Nothing is set up until the fragment
 * is both visible to the user and has a view, and whichever of setUserVisibleHint and
 * onViewCreated comes second triggers lazyLoad. lazyLoad creates the presenter, the adapter and a
 * scroll listener that asks for the next page near the end, then calls onRefresh for the first
 * page. Results come back through the TuteeListContract.View methods, which replace or append the
 * adapter's list and next URL; likes are sent from the item callbacks and reflected by tutee id.
 */
package com.fenvonia.app.fendevo.tutee;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeLikeResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeQueryInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.tutee.SimpleTuteeRecyclerViewAdapter;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;
import com.fenvonia.app.fendevo.util.ToastUtil;

import java.util.ArrayList;

/**
 * 과외 학생 목록을 조회하는 Fragment (the tutee side of TutorListFragment).
 */
public class TuteeListFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener, OnTutorViewItemClickListener, TuteeListContract.View {

    /**
     * Filled only by setPresenter; lazyLoad creates a TuteeListPresenter but keeps no reference of
     * its own, so requests go through this field alone.
     */
    protected TuteeListContract.Presenter mPresenter;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;
    protected TextView postEmptyAddAction;

    protected SimpleTuteeRecyclerViewAdapter mAdapter;

    /**
     * Mirrors the user visible hint so onViewCreated can tell whether the page was shown before
     * its view existed.
     */
    protected boolean mIsVisibleToUser;
    /**
     * True from the first lazyLoad until the view is destroyed or the fragment detached, so setup
     * runs once per view however often it is triggered.
     */
    protected boolean mIsLazyLoading;

    /**
     * onRefresh sends this query's map, categories and grade flags; nothing in this class changes
     * it after construction.
     */
    protected TuteeQueryInput mTuteeQuery = new TuteeQueryInput();
    /**
     * Set before a next-page request and cleared through setLockNextTuteeListLoading, so scrolling
     * cannot start a second page load while one is pending.
     */
    protected boolean isLockNextPostLoading = false;

    @Override
    public void setPresenter(TuteeListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = getUserVisibleHint();

        // Before onCreateView, getView is null and lazyLoad would touch views that do not exist;
        // onViewCreated makes the call instead.
        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) rootView.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) rootView.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) rootView.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) rootView.findViewById(R.id.postEmptyTitle);
        postEmptyAddAction = (TextView) rootView.findViewById(R.id.postEmptyAddAction);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        if (!mIsLazyLoading) {
            mIsLazyLoading = true;
            // The presenter is created first so that onRefresh at the end of setup has one to
            // call.
            new TuteeListPresenter(this);

            swipeRefreshLayout.setColorSchemeResources(R.color.GoldDefault_ffc200);
            swipeRefreshLayout.setOnRefreshListener(this);

            // The adapter must exist before onRefresh, which does nothing while mAdapter is null.
            mAdapter = new SimpleTuteeRecyclerViewAdapter();
            mAdapter.setOnTutorViewItemClickListener(this);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);

            // Clearing first makes sure the list never carries two paging listeners.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Same paging rule as the tutor list: idle, at least 15 items, within 10 of the end.
                    if (isActive() && newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getItemCount() >= 15
                            && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 10
                            && !isLockNextPostLoading) {
                        // Example: with 20 items loaded, stopping with item 10 or later as the
                        // last visible one asks for the next page; with 14 items, no request is
                        // made however far the list is scrolled.
                        setLockNextTuteeListLoading(true);

                        try {
                            mPresenter.requestNextTuteeList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getNextUrl());
                        } catch (Exception e) {
                            // If the call cannot even be started, the lock is released, so a later
                            // scroll can try again.
                            setLockNextTuteeListLoading(false);
                        }
                    }
                }
            });

            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view goes through lazyLoad's setup again.
        mIsLazyLoading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mIsLazyLoading = false;
    }

    // MVP View
    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view; isAdded is false once the fragment
        // leaves its activity.
        return isAdded();
    }

    @Override
    public void showUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.GONE);
    }

    @Override
    public void showDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setLockNextTuteeListLoading(boolean lock) {
        isLockNextPostLoading = lock;
    }

    @Override
    public void showMessage(int statusCode) {
        // ToastUtil receives CubeEnums.Stuff.Tutor along with the status code.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Tutor);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onUpdateTuteeList(@NonNull CubeTuteeProfileListOutput output) {
        // The page replaces the list and its next URL; an empty result shows the empty view with
        // its fixed title, and any other result hides it.
        mAdapter.updateDataList(output.getTuteeProfileResults(), output.nextUrl);

        if (mAdapter.getItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText("해당 학생이 없습니다.");
        }
    }

    @Override
    public void onAddTuteeList(@NonNull CubeTuteeProfileListOutput output) {
        // The adapter only replaces its list, so the next page is appended to a copy of the current one.
        ArrayList<PublicTuteeProfileResult> tutees = new ArrayList<>();
        // Example: 20 items shown and 20 received give a list of 40 with the new next URL. An item
        // whose getData throws is left out, and a null page keeps the old items with the new URL.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            try {
                tutees.add(mAdapter.getData(i));
            } catch (Exception ignored) {
            }
        }
        if (output.getTuteeProfileResults() != null) tutees.addAll(output.getTuteeProfileResults());

        mAdapter.updateDataList(tutees, output.nextUrl);
    }

    @Override
    public void onUpdateTutee(@NonNull PublicTuteeProfileResult tutee) {
        mAdapter.updateOneData(tutee);
    }

    @Override
    public void onAddTuteeLike(String tuteeId) {
        // Like marks are updated by tutee id through the adapter's like methods, which carry tutor
        // names.
        mAdapter.updateTutorLike(tuteeId);
    }

    @Override
    public void onDeleteTuteeLike(String tuteeId) {
        mAdapter.removeTutorLike(tuteeId);
    }

    @Override
    public void onUpdateTuteeLikeList(@NonNull ArrayList<TuteeLikeResult> tuteeLikes) {
        // The adapter takes plain ids, so the like results are reduced to their tutee ids, in
        // order.
        ArrayList<String> tuteeIds = new ArrayList<>();
        for (TuteeLikeResult tuteeLike : tuteeLikes) {
            tuteeIds.add(tuteeLike.getTuteeId());
        }
        mAdapter.updateTutorsLike(tuteeIds);
    }

    @Override
    public void onRefresh() {
        // Before lazyLoad the adapter is null and a refresh is ignored; otherwise the old list is
        // cleared at once and the first page is requested with the current query.
        if (isActive() && mAdapter != null) {
            mAdapter.clearData();

            mPresenter.requestTuteeList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                    mTuteeQuery.toMap(), mTuteeQuery.getCategories(), mTuteeQuery.getGradeFlags());
        }
    }

    @Override
    public void onTutorLike(boolean isSelected, int position) {
        // isSelected true posts a like and false deletes it; any exception while building either
        // call is printed and the like is not sent.
        try {
            if (isSelected) {
                mPresenter.postTuteeLike(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getTuteeId(position));
            } else {
                mPresenter.deleteTuteeLike(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getTuteeId(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileItemClick(ImageView imageView, int position) {
        // A tutee has no profile screen of its own; the card shows all the list holds.
    }
}
