/*
 * Shows a paged list of replies in a pull-to-refresh RecyclerView and opens the question detail
 * screen when a reply is tapped. The list is built lazily by lazyLoad, once the view exists and
 * the fragment is visible to the user. lazyLoad creates the presenter, which hands itself back
 * through setPresenter, then calls onRefresh to clear the adapter and request the first page with
 * mReplyQuery. Scrolling near the end asks the presenter for the next page using the adapter's
 * next url. isLockNextPostLoading stops a second page request from starting until the presenter
 * releases it on success or error.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply;

import android.content.Intent;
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
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyQueryModel;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.reply.HeaderSimpleReplyRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.listener.reply.OnReplyItemClickListener;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.util.ToastUtil;

/**
 * v2 api
 */
public class HeaderSimpleReplyListFragment<H, F>
        extends FendevoFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnReplyItemClickListener, ReplyListContract.View {

    /**
     * Holds the reply rows and the next-page url passed in by onUpdateReplyList and
     * onAddReplyList; the scroll listener reads that url back through getNextUrl for the following
     * request.
     */
    protected HeaderSimpleReplyRecyclerAdapter<H, F> mAdapter;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;

    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;

    protected LinearLayout postEmptyView;
    protected TextView postEmptyTitle;

    /**
     * Sent as query parameters on every refresh; the presenter also turns this map into the cache
     * key for the first page.
     */
    protected ReplyQueryModel mReplyQuery = new ReplyQueryModel();

    /** for view-pager to lazy loading **/
    protected boolean mIsVisibleToUser;
    /**
     * Guards lazyLoad so the presenter, adapter and scroll listener are built once per view;
     * reset in onDestroyView and onDetach so a new view or reattached fragment rebuilds them.
     */
    protected boolean mIsLazyLoading;

    /***********
     * Presenter
     ***********/
    protected ReplyListContract.Presenter mPresenter;
    /**
     * Set true just before a next-page request and cleared by the presenter after the page arrives
     * or fails, or by the catch in the scroll listener if the request cannot be issued; while
     * true, idle scroll events request nothing.
     */
    protected boolean isLockNextPostLoading = false;

    /** fragment lifecycle **/

    public static HeaderSimpleReplyListFragment newInstance() {
        return new HeaderSimpleReplyListFragment();
    }

    @Override
    public void setPresenter(ReplyListContract.Presenter presenter) {
        // Preconditions.checkNotNull throws NullPointerException on a null presenter, so
        // mPresenter is never set to null here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when a view exists, because lazyLoad uses the widgets found in onCreateView;
        // if the hint arrives earlier, onViewCreated starts the load instead.
        mIsVisibleToUser = getUserVisibleHint();
        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_default_recycler_swipe_b, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        progressBarLoadingUpRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);

        postEmptyView = (LinearLayout) view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the fragment was already visible before its view was created.
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Runs once per view: creates the presenter, wires the list and issues the first request
     * through onRefresh. The presenter must exist before onRefresh, which calls mPresenter.
     */
    protected void lazyLoad() {
        if (mIsLazyLoading) {
            return;
        }
        mIsLazyLoading = true;

        // the presenter registers itself through setPresenter
        new ReplyListPresenter(this, LocalDataSource.getInstance(getContext()));

        // The refresh listener is this fragment, so a pull gesture runs onRefresh and reloads the
        // first page.
        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        swipeRefreshLayout.setOnRefreshListener(this);

        mLayoutManager = new LinearLayoutManager(getContext());

        // A new adapter is made for each view, so rows from an earlier view are not carried over.
        mAdapter = new HeaderSimpleReplyRecyclerAdapter();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Drops any scroll listener already on this RecyclerView, so only the one added below can
        // trigger page requests.
        mRecyclerView.clearOnScrollListeners();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // All five conditions must hold: attached, scrolling stopped, at least 15 rows,
                // last visible position at least row count minus 10, and no request pending. With
                // 20 rows, last visible position 10 triggers a request (10 >= 10) but position 9
                // does not.
                if (isActive() && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        mAdapter.getBasicItemCount() >= 15 && mRecyclerView.getLayoutManager() != null &&
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getBasicItemCount() - 10 &&
                        !isLockNextPostLoading) {

                    // Locking before the call means repeated idle events during the request cannot
                    // send duplicate page requests.
                    setLockNextReplyListLoading(true);

                    try {
                        // If building the headers or starting the request throws, the catch
                        // releases the lock so a later scroll can retry.
                        mPresenter.requestNextReplyList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getNextUrl());
                    } catch (Exception e) {
                        setLockNextReplyListLoading(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        /**
         * 아이템이 바뀔때 깜빡이지 않게 조치.
         */
        try {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception ef) {
            // A failed cast to SimpleItemAnimator only prints the stack trace; setup continues.
            ef.printStackTrace();
        }

        // Routes row taps to onReplyItemClick.
        mAdapter.setOnReplyItemClickListener(this);

        // Runs last, after the presenter and adapter exist, because onRefresh uses both.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Without this reset, a recreated view would skip lazyLoad and keep references to the
        // widgets of the destroyed view.
        super.onDestroyView();
        // Lets a recreated view run lazyLoad again.
        mIsLazyLoading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Also reset on detach so a reattached fragment builds its presenter and list again.
        mIsLazyLoading = false;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every view call, so results arriving after the fragment
        // is removed are dropped.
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
        // Only turns the indicator off when it is showing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextReplyListLoading(boolean lock) {
        isLockNextPostLoading = lock;
    }

    @Override
    public void showMessage(int statusCode) {
        // ToastUtil receives the status code along with CubeEnums.Stuff.Question.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Question);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onUpdateReplyList(@NonNull ReplyListResult output) {
        // Replaces the whole list; with zero rows the empty view appears with the emptyUserReply
        // text, otherwise it is hidden.
        mAdapter.updateDataList(output.getReplies(), output.nextUrl);
        if (mAdapter.getBasicItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);

        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.emptyUserReply);
        }
    }

    @Override
    public void onAddReplyList(@NonNull ReplyListResult output) {
        // Appends a page and does not touch the empty view.
        mAdapter.addDataList(output.getReplies(), output.nextUrl);
    }

    @Override
    public void onUpdateReply(@NonNull ReplyResult output) {
        mAdapter.updateOneData(output);
    }

    @Override
    public void onDeleteReply(int replyID) {
        try {
            // An exception from the lookup or the removal is only printed and the list is left as
            // it was.
            mAdapter.deleteOneData(mAdapter.getDataById(replyID));
        } catch (Exception ef) {
            ef.printStackTrace();
        }

    }

    @Override
    public void onAddReplyReaction(int replyID) {

    }

    @Override
    public void onDeleteReplyReaction(int replyID) {

    }

    @Override
    public void onUpdateBapullerReplyStat(@NonNull BapullerReplyResult output) {

    }

    @Override
    public void onRefresh() {
        if (isActive()) {
            // The adapter is cleared before the request so the fresh first page is not mixed with
            // old rows; a failure clearing Glide's memory cache is ignored.
            mAdapter.clearData();
            try {
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {

            }

            mPresenter.requestReplyList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                    mReplyQuery.toMap());
        }
    }


    @Override
    public void onReplyItemClick(int position) {
        try {
            // Passes the row's question id and reply id under "questionId" and "replyId"; an
            // exception such as a bad position is printed and no screen opens.
            Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
            intent.putExtra("questionId", mAdapter.getQuestionId(position));
            intent.putExtra("replyId", mAdapter.getId(position));
            startActivity(intent);
        } catch (Exception efx) {
            efx.printStackTrace();
        }
    }
}
