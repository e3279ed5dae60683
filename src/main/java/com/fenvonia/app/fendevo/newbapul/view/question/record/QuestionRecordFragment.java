/*
 * Shows the logged-in user's own question record as a two-column grid whose first row is a
 * full-width header holding question statistics. lazyLoad runs setup once, wiring pull-to-refresh,
 * the grid, the adapter and a scroll listener that loads the next page near the end. Each refresh
 * reloads the list and separately requests the statistics for the same logged-in user id. When the
 * statistics arrive, onUpdateBapullerQuestionStat puts them into the adapter header and scrolls
 * back to the top.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.record;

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

import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.record.QuestionRecordRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.newbapul.view.question.HeaderSimpleQuestionListFragment;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

public class QuestionRecordFragment extends HeaderSimpleQuestionListFragment<BapullerQuestionResult, Void> {

    /**
     * Column count, used both for the grid and as the header's full-row span.
     */
    private final int gridSpanCount = 2;

    /**
     * No arguments are needed; the user always comes from the stored login.
     */
    public static QuestionRecordFragment newInstance(){
        return new QuestionRecordFragment();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_record, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = view.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = view.findViewById(R.id.postEmptyView);
        postEmptyTitle = view.findViewById(R.id.postEmptyTitle);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {//강제 load
        if (mIsVisibleToUser)
            lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Guards one-time setup: the flag is set first and never cleared here, so repeated calls
        // do nothing.
        if(!mIsLazyLoading){
            mIsLazyLoading = true;
            new QuestionListPresenter(this, LocalDataSource.getInstance(getContext()));

            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);

            mLayoutManager = new GridLayoutManager(getContext(), gridSpanCount);
            mAdapter = new QuestionRecordRecyclerAdapter();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Same paging rule as the profile list: an idle scroll, at least 15 items, and
                    // the last visible position at or past item count minus 10. For example, with
                    // 40 items, paging starts at position 30.
                    boolean validScrollEnd = isActive() && (newState == RecyclerView.SCROLL_STATE_IDLE);
                    boolean validPostSize = mAdapter.getBasicItemCount() >= 15;
                    boolean validShouldLoad = (mRecyclerView.getLayoutManager() != null) &&
                            (((GridLayoutManager) mRecyclerView.getLayoutManager())
                                    .findLastVisibleItemPosition() >= (mAdapter.getBasicItemCount() - 10));

                    // The lock stops repeated next-page requests and is released if the call
                    // throws.
                    if (validScrollEnd && validPostSize && validShouldLoad && !isLockNextPostLoading) {
                        setLockNextQuestionListLoading(true);
                        try {
                            mPresenter.requestNextQuestionList(
                                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                                    mAdapter.getNextUrl());
                        } catch (Exception e) {
                            setLockNextQuestionListLoading(false);
                        }

                    }

                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // Turns off change animations so in-place item updates, such as new header data, are
            // redrawn without a cross-fade; a failed cast is only logged.
            try {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                        .setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdapter.setOnQuestionItemClickListener(this);
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // With 2 columns, position 0 takes both cells and every later position takes one.
                // So positions 1 and 2 share the second row, 3 and 4 the third, and so on.
                @Override
                public int getSpanSize(int position) {
                    // the header at position 0 takes the whole row
                    return position == 0 ? gridSpanCount : 1;
                }
            });

            // First load, after the adapter, listeners and span rules exist.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if(isActive()) {
            // Both the list query and the statistics request use this same id. Statistics go to
            // the v1 server headers, while next-page requests use v2.
            PrivateUserProfileResult me = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
            mQuestionQuery.setUserId(me.getId());
            // Reloads the list first, then asks separately for the header statistics; the two
            // replies may arrive in either order.
            super.onRefresh();
            mPresenter.requestBapullerQuestionStat(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    me.getId());
        }
    }

    @Override
    public void onUpdateBapullerQuestionStat(@NonNull BapullerQuestionResult output) {
        // Only the header's data is replaced here; the question items are left as they are.
        mAdapter.updateHeaderData(output);
        try {
            // measure(0, 0) passes unspecified size specs before jumping to position 0, so the
            // updated header is shown at the top. Any failure is logged and ignored.
            mRecyclerView.measure(0, 0);
            mRecyclerView.scrollToPosition(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
