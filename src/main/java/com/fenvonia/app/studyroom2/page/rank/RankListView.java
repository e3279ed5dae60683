/*
 * Shows the ranking list: a vertical RecyclerView with a header row, placed inside a
 * StateNestedScrollView, and a bottom Space whose minimum height can be set. Nested scrolling is
 * turned off on the RecyclerView, so the scroll view does all scrolling. Its scroll offset is
 * stored in mScrollY and passed to an optional OnRankListViewScrollListener, along with changes in
 * scroll state. Callers supply data through itemAddAll and position the list with scrollToY,
 * smoothScrollToY and setOffsetTop.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.view.custom.StateNestedScrollView;

import java.util.Collection;

public class RankListView extends BaseLayout {

    private StateNestedScrollView nestedScrollView;
    private Space mSpace;

    private RankRecyclerViewAdapter mRankRecyclerViewAdapter;
    /**
     * Optional. Both scroll callbacks check it for null, so it can be set or cleared at any time.
     */
    private OnRankListViewScrollListener mOnRankListViewScrollListener;//NestedScrollView Listener.

    /**
     * The adapter reads this page once, when initViews creates it, so only a page set before
     * initViews runs reaches the adapter.
     */
    private SRPage mPage = null;
    public void setPage(SRPage page){
        mPage = page;
    }

    /**
     * Last vertical scroll offset in pixels reported by the scroll view.
     */
    public float mScrollY;
    public float mOffsetScrollY;

    public RankListView(Context context) {
        super(context);
    }

    public RankListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RankListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_recyclerview;
    }

    @Override
    protected void initViews() {
        nestedScrollView = (StateNestedScrollView) findViewById(R.id.nestedScrollView);
        mSpace = (Space) findViewById(R.id.space);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Stored before the listener is notified, so a listener that reads mScrollY sees
                // the same value it is given.
                mScrollY = scrollY;
                if(mOnRankListViewScrollListener != null) {
                    mOnRankListViewScrollListener.onScrollChange(RankListView.this, scrollY);
                }
            }
        });

        nestedScrollView.setScrollListener(new StateNestedScrollView.NestedScrollViewScrollStateListener() {
            @Override
            public void onNestedScrollViewStateChanged(int state) {
                if(mOnRankListViewScrollListener != null) {
                    mOnRankListViewScrollListener.onScrollStateChange(state);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RankItemDecoration(16));
        // Rows that change position animate over 400 ms.
        recyclerView.getItemAnimator().setMoveDuration(400);
        // Lets the outer scroll view handle every scroll, so its listeners above see the whole
        // list's movement.
        recyclerView.setNestedScrollingEnabled(false);

        mRankRecyclerViewAdapter = new RankRecyclerViewAdapter(mContext, mPage);

        // The header is added before the adapter is attached, so it takes the first position ahead
        // of the ranking rows.
        RankHeaderView headerView = new RankHeaderView(mContext);
        mRankRecyclerViewAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(mRankRecyclerViewAdapter);
    }

    public void itemAddAll(Collection<RankDataWithUser> items, int countTotal, boolean isThisWeek){
        // Does nothing until initViews has created the adapter. Items go in first, then the total
        // count, which refreshes the whole list including the header.
        if(mRankRecyclerViewAdapter != null) {
            mRankRecyclerViewAdapter.itemAddAll(items);
            mRankRecyclerViewAdapter.setTotalCount(countTotal, isThisWeek);
        }
    }

    /**
     * 상단 Offset을 설정한다. 스크롤 뷰의 상단 패딩으로 적용됨.
     * @param offsetTop 상단 패딩
     */
    public void setOffsetTop(int offsetTop){

        // Only top padding is applied, and the left, right and bottom padding are reset to 0.
        nestedScrollView.setPadding(0, offsetTop , 0 ,0);
    }

    public void scrollToY(int scrollY){
        nestedScrollView.scrollTo(0, scrollY);
    }
    public void smoothScrollToY(int scrollY){
        nestedScrollView.smoothScrollTo(0, scrollY);
    }

    /**
     * 하단 Space의 최소 높이를 설정한다.
     * @param minimumHeight
     */
    public void setSpaceHeight(int minimumHeight){
        // This is a minimum, so the space can still grow taller than the given height.
        mSpace.setMinimumHeight(minimumHeight);
    }

    public void setOnRankListViewScrollListener(OnRankListViewScrollListener onRankListViewScrollListener){
        mOnRankListViewScrollListener = onRankListViewScrollListener;
    }
}
