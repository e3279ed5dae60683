/*
 * Lists notices in a vertical RecyclerView with swipe-to-refresh, an empty-state view and two
 * progress rings, acting as the view of a NoticeNewsPresenter built in onViewCreated. A refresh
 * resets the page counter to 1 and requests the first page; a scroll listener requests page + 1
 * once the list holds at least PAGE_SIZE × page items and scrolling stops near the end. The
 * listener and the presenter callbacks share page and the lock flag: the lock is set before a
 * next-page request and cleared by the presenter, and page advances only when a page is appended.
 */
package com.fenvonia.app.fendevo.newbapul.view.notice.news;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.CubeNoticeQuery;
import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.news.SimpleNewsRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.listener.notice.OnNewsItemClickListener;
import com.fenvonia.app.fendevo.page.notice.NoticeViewActivity;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

/**
 * The news page: the app's notices in the user's locale, newest first, paged while scrolling; a
 * notice is loaded again when tapped and opened in NoticeViewActivity (its own link, or the
 * notice page by id).
 */
public class NoticeNewsFragment extends FendevoFragment implements NoticeNewsContract.View, OnNewsItemClickListener {

    /**
     * Sent as the page size in query() and used by the scroll check to tell whether the last page
     * came back full.
     */
    private static final int PAGE_SIZE = 20;

    private NoticeNewsContract.Presenter mPresenter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ProgressBar progressBarLoadingUpRing;
    private ProgressBar progressBarLoadingDownRing;
    private LinearLayout postEmptyView;
    private TextView postEmptyTitle;

    private SimpleNewsRecyclerAdapter mAdapter;

    /**
     * The last page loaded (1 is the first).
     */
    private int page = 1;
    /**
     * True while a next-page request is in flight; set by the scroll listener and cleared by the
     * presenter through setLockNextNoticeListLoading.
     */
    private boolean isLockNextNoticeLoading = false;

    public static NoticeNewsFragment newInstance() {
        return new NoticeNewsFragment();
    }

    @Override
    public void setPresenter(NoticeNewsContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        // The presenter's constructor calls setPresenter on this fragment, so mPresenter is set
        // before onRefresh runs at the end of this method.
        new NoticeNewsPresenter(this, LocalDataSource.getInstance(getContext()));

        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
        // The fragment itself is the refresh listener, so a pull-down calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new SimpleNewsRecyclerAdapter();
        mAdapter.setOnNewsItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with page 1 and 20 items, stopping with item 15 or later visible
                // requests page 2; with only 17 items the last page was short, so nothing more is
                // requested.
                super.onScrollStateChanged(recyclerView, newState);
                // A full page was shown and the end is near: the next page is asked for once.
                if (isActive()
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && mAdapter.getItemCount() >= PAGE_SIZE * page
                        && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 5
                        && !isLockNextNoticeLoading) {
                    // Locking before the call stops further idle events from requesting the same
                    // page again until the presenter answers.
                    setLockNextNoticeListLoading(true);
                    // page is not advanced here but in onAddNoticeList after the rows arrive, so a
                    // failed request leaves the same page number to be requested on the next stop.
                    mPresenter.requestNextNoticeList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), query(page + 1));
                }
            }
        });

        onRefresh();
    }

    private java.util.Map<String, Object> query(int page) {
        // Without a logged-in user the query falls back to koKR.
        CubeEnums.FendevoLocale locale = SimpleAccountInfo.getInstance(getContext()).getLoginUser() != null
                ? SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() : CubeEnums.FendevoLocale.koKR;
        CubeNoticeQuery query = new CubeNoticeQuery()
                .setLocale(locale)
                .setPlatform(CubeEnums.Platform.Android)
                .setPageSize(PAGE_SIZE)
                .setPage(page);
        // Only notices with Visible visibility are requested.
        query.setVisibility(CubeEnums.Visibility.Visible);
        return query.toMap();
    }

    @Override
    public void onRefresh() {
        // onRefresh can also come from the swipe listener; it sends a request only while the
        // fragment is attached and the adapter exists.
        if (isActive() && mAdapter != null) {
            // Back to 1 so the scroll check expects one page's worth of items again after a
            // reload.
            page = 1;
            mPresenter.requestNoticeList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), query(page));
        }
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is detached, which lets the presenter's isActive
        // checks drop late responses.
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
        // Clears the indicator only if it is showing; a reload started from onViewCreated never
        // turned it on.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextNoticeListLoading(boolean setLock) {
        isLockNextNoticeLoading = setLock;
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
    public void onUpdateNoticeList(@NonNull NoticeListOutput output) {
        // The cached copy and the server's first page both arrive here, each replacing the list.
        mAdapter.updateDataList(output.getNotices(), output.nextUrl);
        // The empty view follows the adapter's count after the update; a first page with zero
        // notices shows the emptyNotice text.
        if (mAdapter.getItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.emptyNotice);
        }
    }

    @Override
    public void onAddNoticeList(@NonNull NoticeListOutput output) {
        // After the second page arrives page is 2, so the next scroll check needs at least 40
        // items before requesting page 3.
        page++;
        mAdapter.addDataList(output.getNotices(), output.nextUrl);
    }

    @Override
    public void onNewsItemClick(int position) {
        try {
            // The row is not opened directly: the notice is fetched again by id and opened in
            // onOpenNotice when the presenter delivers it. An exception here, such as no notice at
            // that position, is printed and the tap does nothing.
            mPresenter.requestNotice(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), mAdapter.getNotice(position).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpenNotice(@NonNull CubeNotice notice) {
        Intent intent = new Intent(getContext(), NoticeViewActivity.class);
        // A notice with its own url opens that link; otherwise the viewer receives only the id.
        if (Text.isNotEmpty(notice.getUrl())) {
            intent.putExtra("url", notice.getUrl());
        } else {
            intent.putExtra("noticeId", notice.getId());
        }
        startActivity(intent);
    }
}
