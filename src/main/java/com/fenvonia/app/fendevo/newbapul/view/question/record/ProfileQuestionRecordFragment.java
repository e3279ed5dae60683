/*
 * Shows one user's question record as a two-column grid on a profile page. newInstance stores the
 * user id and page index as arguments, and onCreate reads them back. All other setup waits for
 * lazyLoad, which runs at most once and builds the presenter, pull-to-refresh, grid, adapter and
 * scroll listener before the first refresh. The scroll listener loads the next page near the end
 * of the list. It also reports every scroll to scrollTabHolder with pageIndex, so a shared profile
 * header can follow the list.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.record;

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
import com.fenvonia.app.fendevo.adapter.recyclerview.question.record.ProfileQuestionRecordRecyclerAdapter;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.newbapul.view.question.HeaderSimpleQuestionListFragment;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

public class ProfileQuestionRecordFragment extends HeaderSimpleQuestionListFragment<Void, Void> {

    /**
     * Number of grid columns; each question item takes one cell.
     */
    private final int gridSpanCount = 2;
    private int userId;
    private int pageIndex;

    /**
     * The keys "userId" and "PageIndex" must match exactly, including case, the keys read in
     * onCreate.
     */
    public static ProfileQuestionRecordFragment newInstance(int userId, int pageIndex) {// fragment 생성,
        ProfileQuestionRecordFragment fragment = new ProfileQuestionRecordFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putInt("PageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key leaves that field at 0. A userId of 0 makes onRefresh do nothing, so the
        // list never loads.
        Bundle args = getArguments(); //getArgument 값 받기
        if (args != null) {
            if (args.containsKey("userId")) {
                userId = args.getInt("userId");
            }
            if (args.containsKey("PageIndex")) {
                pageIndex = args.getInt("PageIndex");
            }
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default_recycler_swipe_c, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = view.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = view.findViewById(R.id.postEmptyView);
        postEmptyTitle = view.findViewById(R.id.postEmptyTitle);

        return view;
    }

    /**
     * Setup runs here only if the fragment is already visible; otherwise it waits for a later
     * lazyLoad call.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) { //강제 load
        if (mIsVisibleToUser) {
            lazyLoad();
        }
    }

    @Override protected void lazyLoad() {
        // The flag is set before setup and never cleared in this class, so a second call does no
        // setup and does not refresh again.
        if (!mIsLazyLoading){
            mIsLazyLoading = true;
            new QuestionListPresenter(this, LocalDataSource.getInstance(getContext()));

            swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);
            swipeRefreshLayout.setOnRefreshListener(this);
            // The refresh spinner starts at the profile header height, so it appears below the
            // header and not behind it.
            swipeRefreshLayout.setProgressViewOffset(true,
                    (int) getResources().getDimension(R.dimen.profile_header_height),
                    (int) getResources().getDimension(R.dimen.profile_SwipeRefresh_end_offset));

            mLayoutManager = new GridLayoutManager(getContext(), gridSpanCount);
            mAdapter = new ProfileQuestionRecordRecyclerAdapter();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // Removing earlier listeners keeps a single pagination listener, so one scroll cannot
            // send two page requests.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Paging needs an idle scroll, at least 15 loaded items, and a last visible
                    // position within 10 of the end. With 30 items, the next page is requested
                    // once position 20 or later is visible. With 14 items, no request is made.
                    boolean validScrollEnd = isActive() && (newState == RecyclerView.SCROLL_STATE_IDLE);
                    boolean validPostSize = mAdapter.getBasicItemCount() >= 15;
                    boolean validShouldLoad = (mRecyclerView.getLayoutManager() != null) &&
                            (((GridLayoutManager) mRecyclerView.getLayoutManager())
                                    .findLastVisibleItemPosition() >= (mAdapter.getBasicItemCount() - 10));

                    // The lock blocks repeated requests while a page is loading. It is released if
                    // building or sending the request throws, so a later scroll can try again.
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

                // Sends every scroll movement, tagged with this page's index, to the holder.
                @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(scrollTabHolder != null){
                        scrollTabHolder.onScroll(recyclerView, pageIndex);
                    }
                }
            });
            // Turns off change animations so items updated in place are redrawn without a
            // cross-fade. The cast fails when the animator is not a SimpleItemAnimator, and that
            // case is only logged.
            try {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                        .setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdapter.setOnQuestionItemClickListener(this);

            // First load, done once the listeners and adapter are in place.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The user id is set on the query before super.onRefresh, so the reload fetches this
        // user's questions. The holder is told only when a refresh really starts.
        if(isActive()){ //프레그먼트가 붙어있고, user Id가 있을 때
            if(userId != 0){
                mQuestionQuery.setUserId(userId);
                super.onRefresh();
                if(scrollTabHolder != null){
                    scrollTabHolder.onTriggerRefresh();
                }
            }
        }
    }

    /**
     * Re-sends the list's current scroll state to the holder so the header position can be
     * recalculated. It does this only after lazyLoad has built the list; any exception is logged
     * and ignored.
     */
    public void onCalcScrollHeight(){
        if(isActive()) {
            try {
                if (mRecyclerView != null && scrollTabHolder != null && mIsLazyLoading) {
                    scrollTabHolder.onScroll(mRecyclerView, pageIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
