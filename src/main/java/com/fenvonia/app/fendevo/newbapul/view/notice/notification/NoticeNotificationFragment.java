/*
 * Shows the notification inbox as a swipe-to-refresh list that loads further pages as the user
 * scrolls. On view creation it builds a presenter, which registers itself through setPresenter,
 * then wires the adapter and scroll listener and calls onRefresh for the first page. Refreshes and
 * scroll-triggered page loads go to the presenter. The presenter calls the View methods here to
 * toggle the top and bottom progress bars, replace or extend the adapter data, and release the
 * paging lock. Tapping a row opens a deep link, and tapping its sender opens that user's profile.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice.notification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.api.api.model.InboxListInput;
import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.inbox.SimpleInboxRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.listener.notice.OnInboxItemClickListener;
import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.DeepLinkUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ToastUtil;

public class NoticeNotificationFragment
        extends FendevoFragment
        implements
            SwipeRefreshLayout.OnRefreshListener,
            OnInboxItemClickListener,
            NoticeNotificationContract.View {

    protected NoticeNotificationContract.Presenter mPresenter;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected ProgressBar progressBarLoadingUpRing;

    protected ProgressBar progressBarLoadingDownRing;

    protected LinearLayout postEmptyView;

    protected TextView postEmptyTitle;

    protected RecyclerView.LayoutManager mLayoutManager;

    protected SimpleInboxRecyclerAdapter mAdapter;

    /**
     * Query for the first page; onRefresh sets its item flag and passes its map form to the
     * presenter.
     */
    protected InboxListInput mInboxListInput = new InboxListInput();

    protected GoogleAnalyticsFendevoTracker mTracker;

    /**
     * Keeps a second next-page request from starting before the first returns; the scroll listener
     * sets it, and the presenter's paging callbacks or a throwing request clear it.
     */
    protected boolean isLockNextPostLoading = false;

    protected SharedPref mSharedPref;

    public static NoticeNotificationFragment newInstance() {
        return new NoticeNotificationFragment();
    }

    @Override
    public void setPresenter(NoticeNotificationContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The View methods below use these widget references, so they assume this method has
        // already run.
        View root = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar) root.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) root.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout) root.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) root.findViewById(R.id.postEmptyTitle);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter's constructor calls setPresenter on this fragment, so mPresenter is
        // assigned here as a side effect; this must happen before the onRefresh call at the end of
        // this method.
        new NoticeNotificationPresenter(this, LocalDataSource.getInstance(getContext()));

        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);

        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new SimpleInboxRecyclerAdapter();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Ensures the paging listener added below is the only scroll listener attached.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling stops (state 0 is idle) near the end of a
                // list of at least 15 items. For example, with 30 items the last visible position
                // must be 20 or more; with 14 items it never fires. The lock check keeps to one
                // request in flight.
                if (isActive()
                        && newState == 0
                        && mAdapter.getItemCount() >= 15
                        && mRecyclerView.getLayoutManager() != null
                        && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 10
                        && !isLockNextPostLoading) {

                    // Locked before the request so another idle event during the network call is
                    // ignored.
                    setLockNextInboxListLoading(true);

                    try {
                        mPresenter.requestNextInboxList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                mAdapter.getNextUrl());

                    } catch (Exception e) {
                        // Releases the lock if building or sending the request throws, otherwise
                        // paging would stay blocked.
                        setLockNextInboxListLoading(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Turns off change animations so an item replaced in place does not animate; the cast
        // throws if the animator is null or of another type, and that is only logged.
        try {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapter.setOnInboxItemClickListener(this);

        // Loads the first page as soon as the view is ready.
        onRefresh();
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is detached; the presenter checks this before
        // touching any view.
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
        // Only resets the spinner when it is showing, which covers loads that did not start from a
        // swipe.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextInboxListLoading(boolean setLock) {
        isLockNextPostLoading = setLock;
    }

    @Override
    public void showMessage(int resId) {
        ToastUtil.show(getContext(), resId);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onUpdateInboxList(@NonNull InboxListOutput output) {
        // Replaces the whole list and stores the nextUrl that the scroll listener later passes to
        // requestNextInboxList. The empty view shows only when no items are left.
        mAdapter.updateDataList(output.getInboxes(), output.nextUrl);

        if (mAdapter.getItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);

        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.emptyNotification);
        }
    }

    @Override
    public void onAddInboxList(@NonNull InboxListOutput output) {
        // Appends a page; the empty-view state is left as it was after the first page.
        mAdapter.addDataList(output.getInboxes(), output.nextUrl);
    }

    @Override
    public void onUpdateInbox(@NonNull CubeInbox output) {
        // Replaces one item in place.
        mAdapter.updateOneData(output);
    }

    @Override
    public void onRefresh() {
        // The adapter check matters because it is only created in onViewCreated; without an
        // attached fragment, getContext and the views are not usable.
        if (isActive() && mAdapter != null) {
            // Clears rows at once so stale items are not shown during the reload; a failure to
            // clear Glide's memory cache is ignored.
            mAdapter.clearData();
            try {
                Glide.get(getContext()).clearMemory();

            } catch (Exception e) {
            }

            // The flag is set before toMap so it is included in the query sent to the presenter.
            mInboxListInput.setItem(true);
            mPresenter.requestInboxList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    mInboxListInput.toMap());
        }
    }

    @Override
    public void onInboxItemClick(int position) {
        try {
            // DeepLinkUtil chooses the screen from the tapped inbox item, then the slide-right
            // transition is applied. Any failure, such as a null activity or an out-of-range
            // position, is only printed.
            DeepLinkUtil.startActivityByVerb(getActivity(), mAdapter.getInbox(position), getString(R.string.log_message_notice_click));
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileItemClick(int position) {
        try {
            // Opens the profile of the tapped item's sender, with the same transition and the same
            // print-only error handling.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getInbox(position).getSenderId());
            getActivity().overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
