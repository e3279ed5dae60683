/*
 * Shows a tutor's replies as a two-column staggered grid with a stats header, pull-to-refresh and
 * paged loading. After the views are bound, afterViews creates the presenter and calls its
 * initViews; this class then acts as the presenter's view, and the presenter calls methods such as
 * setLayout, updateReplyData, addReplyData and updateReplyItem to drive the UI. Refreshes and
 * scroll-based paging send requests to the presenter using the shared query and the adapter's next
 * URL. The nextReplyLoadingLocked flag keeps a second next-page request from starting until the
 * flag is cleared.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.MultiTutorProfileReplyRecyclerAdapter;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.components.GridSpacingTutorItemDecoration;
import com.fenvonia.app.fendevo.listener.OnDefaultViewClickListener;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.page.profile.ScrollTabHolder;
import com.fenvonia.app.fendevo.presenter.MultiProfileReplyListPresenter;
import com.fenvonia.app.fendevo.presenterimpl.MultiProfileReplyListPresenterImpl;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment
public abstract class MultiTutorProfileReplyListFragment extends FendevoFragment implements SwipeRefreshLayout.OnRefreshListener, OnDefaultViewClickListener, OnQuestionItemClickListener, MultiProfileReplyListPresenter.View {
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    ProgressBar upProgressBar;
    @ViewById
    ProgressBar downProgressBar;
    @ViewById
    LinearLayout loadingLayout;

    @ViewById
    TextView titleText;

    @ViewById
    TextView subtitleText;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    /**
     * Built in setLayout with two vertical spans, and read back through the RecyclerView when
     * deciding whether to page.
     */
    StaggeredGridLayoutManager layoutManager;
    MultiTutorProfileReplyRecyclerAdapter adapter;
    @Pref
    DefaultPrefs_ prefs;

    protected ScrollTabHolder mScrollTabHolder;
    protected int mScrollTabPage;

    protected MultiProfileReplyListPresenter presenter;

    /**
     * Set before a next-page request starts. It is cleared by onRefresh, by a failed load call in
     * the scroll listener, or by any caller of setLockNextReplyLoading(false).
     */
    boolean nextReplyLoadingLocked = false;
    /**
     * Only its userId is read here, and onRefresh sends requests only when that id is nonzero.
     */
    CubeReplyQuery query = new CubeReplyQuery();

    protected void afterViews() {
        presenter = new MultiProfileReplyListPresenterImpl(getContext(), this);
        presenter.initViews();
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
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLayout() {
        // The spinner is placed between the header heights without and with the tab strip, so it
        // shows below the profile header instead of behind it.
        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setProgressViewOffset(true, (int)getResources().getDimension(R.dimen.tutor_profile_header_without_tab_height), (int)getResources().getDimension(R.dimen.tutor_profile_header_with_tab_height));

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(0);
        // Two columns spaced by 16dp and 5dp, converted to pixels for this screen.
        recyclerView.addItemDecoration(new GridSpacingTutorItemDecoration(2, ConvertUtil.convertDpToPixel(16.0F), ConvertUtil.convertDpToPixel(5.0F)));
        // The adapter is kept across calls, so existing data and its registered observer survive a
        // second setLayout.
        if (adapter == null) {
            adapter = new MultiTutorProfileReplyRecyclerAdapter();
        }
        // Registering an observer that is already registered throws IllegalStateException, so a
        // repeated setLayout only logs it. The observer stops the swipe spinner on every full data
        // change.
        try {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first keeps repeated setLayout calls from stacking copies of the same scroll
        // listener, which would fire several page loads.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

        // The cast fails if the animator is not a SimpleItemAnimator or is null, and the catch
        // keeps setup going. Turning off change animations makes single-item updates redraw in
        // place.
        try {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.setOnQuestionItemClickListener(this);
        adapter.setOnFooterItemClickListener(this);

        // Setup ends by loading the first page and the header stats.
        onRefresh();
    }

    @Override
    public void updateReplyStat(BapullerReplyResult replyStat) {
        adapter.updateHeader(replyStat);
    }

    @Override
    public void updateReplyData(ArrayList<CubeReply> itemOutputList, String nextUrl) {
        // Replaces the list and stores nextUrl in the adapter, where the scroll listener later
        // reads it. This also hides the initial loading overlay.
        adapter.updateDataList(itemOutputList, nextUrl);
        try {
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addReplyData(ArrayList<CubeReply> itemOutputList, String nextUrl) {
        // Appends a page instead of replacing the list.
        adapter.addDataList(itemOutputList, nextUrl);
    }

    @Override
    public void updateReplyItem(CubeReply item) {
        adapter.updateOneData(item);
    }

    @Override
    public void deleteReplyItem(int replyId) {
    }

    @Override
    public void setLockNextReplyLoading(boolean lock) {
        nextReplyLoadingLocked = lock;
    }

    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Question);
    }

    @Override
    public void openQuestionView(int questionId, int replyId) {
        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("replyId", replyId);
        // The request code lets onActivityResult spot this screen's result and reload the reply
        // that was opened.
        startActivityForResult(intent, CommonValue.REQUEST_REPLY_SELECT);
    }

    @Override
    public void clearListener() {
        if (recyclerView != null) {
            LOG.d(getClass().getSimpleName() + " clearListener()");
            // After this, scroll events no longer reach the paging logic or the scroll tab holder,
            // which is also dropped below.
            recyclerView.clearOnScrollListeners();
            recyclerView.clearOnChildAttachStateChangeListeners();
            recyclerView.clearAnimation();

            if (adapter != null) adapter.clearListener();
        }
        mScrollTabHolder = null;
    }

    @Override
    public void clearObserver() {
        if (adapter != null) {
            LOG.d(getClass().getSimpleName() + " clearObserver()");
            try {
                // Unregistering an observer that is not registered throws IllegalStateException,
                // so this call can be made more than once.
                adapter.unregisterAdapterDataObserver(adapterDataObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is released before the framework tears down the fragment.
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A detached fragment has no activity for Glide or resources, so the refresh is skipped.
        if (!isAdded()) return;

        // Unlocks paging, empties the list and hides the footer, so the new first page starts from
        // a blank state.
        setLockNextReplyLoading(false);
        if (adapter != null) adapter.clearData();
        try {
            Glide.get(getActivity()).clearMemory();
        } catch (Exception e) {
            // Do nothing
        }
        if (adapter != null) adapter.setFooter(false);
        if (query == null) query = new CubeReplyQuery();
        // With a userId of 0 neither the list nor the stats are requested, and the list stays
        // empty.
        if (query.userId != 0) {
            presenter.loadReplyList(query);
            presenter.loadReplyStat(query.userId);
        }
        try {
            // Measuring with zero specs before scrolling to the top brings the grid back to its
            // first row after the data was cleared. Failures are only logged.
            recyclerView.measure(0, 0);
            recyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionItemClick(int adapterPosition) {
        try {
            // Both ids come from the adapter at this position; an error in the lookup or the click
            // is logged and ignored.
            presenter.clickReply(adapter.getQuestionId(adapterPosition), adapter.getReplyId(adapterPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSectionItemClick(int adapterPosition) {

    }

    @Override
    public void onProfileItemClick(ImageView imageView, int adapterPosition) {

    }

    @Override
    public void onQuestionReaction(boolean isSelected, int adapterPosition) {
    }

    @Override
    public void onScrapReaction(boolean isSelected, int adapterPosition) {
    }

    @Override
    public void onMoreMenuItemClick(View v, int adapterPosition) {
    }

    @Override
    public void onReplyItemClick(int adapterPosition) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_REPLY_SELECT:
                    if (data != null && data.getExtras() != null && data.hasExtra("replyId")) {
                        Bundle bundle = data.getExtras();
                        // Only the one reply whose id came back is reloaded, not the whole list.
                        if (presenter != null) presenter.loadReplyItem(bundle.getInt("replyId"));
                    }
                    break;
            }
        }
    }

    RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        // Any full dataset change ends pull-to-refresh, whether it came from a refresh or from
        // paging.
        @Override
        public void onChanged() {
            super.onChanged();
            stopSwipeRefresh();
        }
    };

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (adapter != null) {
                // Paging is checked only once scrolling has settled, not on every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // pagination
                if (adapter.getBasicItemCount() > 10) {
                    if (MultiTutorProfileReplyListFragment.this.recyclerView.getLayoutManager() != null) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) MultiTutorProfileReplyListFragment.this.recyclerView.getLayoutManager();
                        int[] lastItemPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
                        if ((lastItemPositions[0] >= adapter.getBasicItemCount() - 5
                              || lastItemPositions[1] >= adapter.getBasicItemCount() - 5)
                              && !nextReplyLoadingLocked) {
                            // The lock is set before the request so later idle events cannot send
                            // the same next URL again. If the call throws, the lock is lifted so a
                            // later scroll can retry.
                            setLockNextReplyLoading(true);
                            try {
                                presenter.loadNextReplyData(adapter.getNextUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                                setLockNextReplyLoading(false);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (mScrollTabHolder != null) {
                // Forwards every scroll with this page's index so the shared profile header can
                // follow the list.
                mScrollTabHolder.onScroll(recyclerView, mScrollTabPage);
            }
        }
    };
}
