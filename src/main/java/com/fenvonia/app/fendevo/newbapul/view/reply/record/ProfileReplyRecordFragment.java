/*
 * Shows one user's reply records in a two-column grid on a pager page, with swipe-to-refresh and
 * more items loaded as the user scrolls. newInstance puts the user id and page index into the
 * arguments, and onCreate reads them back. onCreateView binds the layout's views into inherited
 * fields. lazyLoad is called from onViewCreated when the page is visible to the user; it builds
 * the presenter, adapter and scroll listener once, then calls onRefresh. Scroll positions are
 * passed to scrollTabHolder together with pageIndex, so a shared header can follow this page.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.reply.ProfileReplyRecordRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.newbapul.view.reply.HeaderSimpleReplyListFragment;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

public class ProfileReplyRecordFragment extends HeaderSimpleReplyListFragment<Void, Void> {
    /**
     * Number of grid columns given to the GridLayoutManager.
     */
    private final int spanCount = 2;

    /**
     * Both fields stay 0 when the matching argument is missing, and onRefresh loads nothing while
     * userId is 0.
     */
    private int userId; // 사용자 ID
    private int pageIndex; // ViewPager Index

    /**
     * The keys "userId" and "PageIndex" must match, letter for letter, the keys that onCreate
     * reads.
     */
    public static ProfileReplyRecordFragment newInstance(int userId, int pageIndex) {
        ProfileReplyRecordFragment f = new ProfileReplyRecordFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putInt("PageIndex", pageIndex);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("userId")) {
                this.userId = args.getInt("userId");
            }

            if (args.containsKey("PageIndex")) {
                this.pageIndex = args.getInt("PageIndex");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_default_recycler_swipe_c, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);

        // 위쪽 로딩창
        progressBarLoadingUpRing = (ProgressBar) rootView.findViewById(R.id.progressBarLoadingUpRing);

        // 아래쪽 로딩창
        progressBarLoadingDownRing = (ProgressBar) rootView.findViewById(R.id.progressBarLoadingDownRing);

        // 게시물 비어있을 때 글
        postEmptyView = (LinearLayout) rootView.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) rootView.findViewById(R.id.postEmptyTitle);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Setup waits until the page is visible, so a hidden pager page does not fetch data from
        // here.
        if (mIsVisibleToUser)
            lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // The flag is set before any setup, so later calls skip all of it, and onCalcScrollHeight
        // treats the flag as a sign that the list exists.
        if (!mIsLazyLoading) {
            mIsLazyLoading = true;

            new ReplyListPresenter(this, LocalDataSource.getInstance(getContext()));

            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);

            // SwipeRefresh Item Offset를 변경
            swipeRefreshLayout.setProgressViewOffset(true,
                    (int) (getResources().getDimension(R.dimen.profile_header_height)),
                    (int) (getResources().getDimension(R.dimen.profile_SwipeRefresh_end_offset)));

            // LayoutManager 설정
            mLayoutManager = new GridLayoutManager(getContext(), spanCount);

            // Adapter 설정
            mAdapter = new ProfileReplyRecordRecyclerAdapter();

            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // 리스터 붙이기
            mRecyclerView.clearOnScrollListeners();
            // Scroll listeners are cleared just before this, so only this one stays attached.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (isActive()) {
                        // More items are fetched only when scrolling has stopped, the list holds
                        // at least 15 items and the last visible position is within 10 of the end;
                        // for example, with 20 items, stopping at position 10 or later asks for
                        // the next page.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //마지막 도달 시 다음 데이터 얻어오기
                            if (mAdapter.getBasicItemCount() >= 15 &&
                                    mRecyclerView.getLayoutManager() != null &&
                                    ((GridLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getBasicItemCount() - 10) {

                                // The lock lets only one next-page request run at a time; here it
                                // is released only when starting the request throws.
                                if (!isLockNextPostLoading) {
                                    setLockNextReplyListLoading(true);

                                    try {
                                        mPresenter.requestNextReplyList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), mAdapter.getNextUrl());
                                    } catch (Exception ex) {
                                        setLockNextReplyListLoading(false);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Each scroll step is passed on with pageIndex, so the holder can tell which
                    // page moved.
                    if (scrollTabHolder != null) {
                        scrollTabHolder.onScroll(recyclerView, pageIndex);
                    }
                }
            });

            try {
                // Turning off change animations stops updated items from cross-fading; a failed
                // cast or a null animator would throw, and that is only logged.
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
                itemAnimator.setSupportsChangeAnimations(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            mAdapter.setOnReplyItemClickListener(this);

            // First load of the list once setup is done.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Nothing is loaded when the fragment is inactive or no user id was passed in.
        if (isActive() && userId != 0) {
            mReplyQuery.setUserId(userId);
            mReplyQuery.setSort(CubeEnums.Sort.Desc);
            // The query is set before the base refresh, so the request asks for this user's
            // replies newest first.
            super.onRefresh();

            if (scrollTabHolder != null) {
                scrollTabHolder.onTriggerRefresh();
            }
        }
    }

    /**
     * Passes the list's current scroll state to the holder again; it does nothing until lazyLoad
     * has run, because before that the list and adapter are not set up.
     */
    public void onCalcScrollHeight() {
        if (isActive()) {
            try {
                if (mRecyclerView != null && scrollTabHolder != null && mIsLazyLoading)
                    scrollTabHolder.onScroll(mRecyclerView, pageIndex);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
