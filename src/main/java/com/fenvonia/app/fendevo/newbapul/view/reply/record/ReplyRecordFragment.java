/*
 * Shows the logged-in user's own reply records in a two-column grid, with a full-width cell at
 * position 0 that shows reply stats. It follows the same order as the profile list: views are
 * bound in onCreateView, lazyLoad runs once when the page is visible, then onRefresh runs. Each
 * refresh reads the user id from the login, reloads the list through the base class and asks the
 * presenter for the reply stats. The stats come back in onUpdateBapullerReplyStat, which fills the
 * header and scrolls the list to the top.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.reply.record.ReplyRecordRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.newbapul.view.reply.HeaderSimpleReplyListFragment;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

public class ReplyRecordFragment extends HeaderSimpleReplyListFragment<BapullerReplyResult, Void> {
    /**
     * Number of grid columns; also the span width of the item at position 0.
     */
    private final int spanCount = 2;

    /**
     * Takes no arguments, because onRefresh reads the user from the logged-in account.
     */
    public static ReplyRecordFragment newInstance() {
        return new ReplyRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_record, container, false);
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
        // Setup is skipped while the page is not visible to the user.
        if (mIsVisibleToUser)
            lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // The setup runs only once per view, guarded by mIsLazyLoading.
        if (!mIsLazyLoading) {
            mIsLazyLoading = true;

            new ReplyListPresenter(this, LocalDataSource.getInstance(getContext()));

            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);

            // LayoutManager 설정
            mLayoutManager = new GridLayoutManager(getContext(), spanCount);

            // Adapter 설정
            mAdapter = new ReplyRecordRecyclerAdapter();

            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // 리스터 붙이기
            mRecyclerView.clearOnScrollListeners();
            // Next-page loading uses the same rule as the profile list: scrolling has stopped,
            // there are at least 15 items, and the last visible position is within 10 of the end.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (isActive()) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            //마지막 도달 시 다음 데이터 얻어오기
                            if (mAdapter.getBasicItemCount() >= 15 &&
                                    mRecyclerView.getLayoutManager() != null &&
                                    ((GridLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() >= mAdapter.getBasicItemCount() - 10) {

                                // The lock allows one next-page request at a time and is released
                                // here only if starting the request throws.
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

                // Only calls the parent method; this list sends no scroll position to a header
                // holder.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // Turns off change animations so updated items do not cross-fade; a failed cast or a
            // null animator is only logged.
            try {
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
                itemAnimator.setSupportsChangeAnimations(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            mAdapter.setOnReplyItemClickListener(this);

            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 takes both columns and every other item takes one, so positions 1
                    // and 2 share the second row, positions 3 and 4 the third.
                    return position == 0 ? spanCount : 1;
                }
            });

            // First load once the grid and listeners are in place.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (isActive()) {
            // The id is read from the logged-in account on every refresh, so the list always
            // follows the current login.
            PrivateUserProfileResult fendevoLoginInfo = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
            mReplyQuery.setUserId(fendevoLoginInfo.getId());
            mReplyQuery.setSort(CubeEnums.Sort.Desc);
            // The query is set before the base refresh, so the list request uses this user and
            // newest-first order; the stats request below uses v1 headers, while next-page
            // requests use v2.
            super.onRefresh();

            // 받펄러 래플 ReplyStat 정보 조회
            mPresenter.requestBapullerReplyStat(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), fendevoLoginInfo.getId());
        }
    }

    @Override
    public void onUpdateBapullerReplyStat(@NonNull BapullerReplyResult output) {
        // New stats are put into the header item first, so the scroll to the top shows them.
        mAdapter.updateHeaderData(output);

        // The list is measured, then scrolled to position 0, so the refreshed header is in view;
        // any exception here is only logged.
        try {
            // RecyclerView를 초기 상태로 이동시킨다.
            mRecyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mRecyclerView.scrollToPosition(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
