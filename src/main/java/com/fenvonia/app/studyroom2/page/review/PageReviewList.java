/*
 * Shows a scrolling list of reviews under a header view, where at most one review is expanded to
 * its full text at a time. initSRPageView builds the list: a vertical layout manager, this page as
 * the adapter's expand listener, a header, spacing decoration, and a scroll listener for the
 * toolbar shadow. dataBind calls ReviewModel.initializeForUIValue and loads ReviewModel.getList
 * into the adapter, so it needs the adapter created in initSRPageView. onExpand receives item
 * positions from the adapter and shifts them past the header before refreshing and scrolling.
 */
package com.fenvonia.app.studyroom2.page.review;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.server.LearnTracking;
import com.fenvonia.app.studyroom2.modelcommon.ReviewModel;

/**
 * 클래스명 : PageReviewList.java
 * 매소드 : public int getLayoutId() {}
 *         protected void initSRPageView() {}
 *         protected void initClicks() {}
 *         protected void dataBind() {}
 *         public void onExpand(int expandItemPosition, int collapseItemPosition) {}
 * 기능 : 학습후기
 */

public class PageReviewList extends SRPage implements ReviewRecyclerAdapter.OnExpandListener {
    public static PageReviewList Build() {
        return new PageReviewList();
    }

    private ImageView imageViewToolbarShadow;
    private RecyclerView recyclerViewReview;
    private ReviewRecyclerAdapter reviewRecyclerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.page_review_list;
    }

    @Override
    protected void initSRPageView() {
        imageViewToolbarShadow = (ImageView) findViewById(R.id.imageViewToolbarShadow);
        recyclerViewReview = (RecyclerView) findViewById(R.id.recyclerViewReview);

        // Kept final because the scroll listener below reads it to find the row at adapter
        // position 0.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mSRActivity, LinearLayoutManager.VERTICAL, false);
        recyclerViewReview.setLayoutManager(linearLayoutManager);

        reviewRecyclerAdapter = new ReviewRecyclerAdapter(this);
        // The header occupies the first adapter positions, which is why onExpand adds
        // getHeaderCount to item positions.
        reviewRecyclerAdapter.addHeaderView(new ReviewHeaderView(mSRActivity));

        recyclerViewReview.addItemDecoration(new ReviewItemDecoration());
        // With a change duration of 0, notifyItemChanged rebinds an expanding or collapsing row at
        // once, with no cross-fade.
        recyclerViewReview.getItemAnimator().setChangeDuration(0);
        recyclerViewReview.setAdapter(reviewRecyclerAdapter);

        //스크롤 작용
        recyclerViewReview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Position 0 is the header. Once it scrolls off screen this returns null, so the
                // shadow shows; it hides only while the header's top sits exactly at 0.
                View view = linearLayoutManager.findViewByPosition(0);
                if ((view != null) && (view.getTop() == 0)) {
                    imageViewToolbarShadow.setVisibility(View.INVISIBLE);
                } else {
                    imageViewToolbarShadow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initClicks() {
        // The back button is looked up with a null check, so a layout without it leaves the page
        // with no back click.
        View view = findViewById(R.id.imageViewNavBack);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void dataBind() {
        ReviewModel.initializeForUIValue();
        reviewRecyclerAdapter.itemAddAll(ReviewModel.getList(mSRActivity));
    }

    @Override
    public void onExpand(int expandItemPosition, int collapseItemPosition) {
        LearnTracking.ButtonClick(mSRActivity, "펼쳐보기", WhereIAm.ReviewList, null, null);

        // Example: with one header, expanding item 2 after item 0 refreshes adapter rows 1 and 3
        // and scrolls to row 3. A collapse position of -1 means no item was expanded before.
        int headerCount = reviewRecyclerAdapter.getHeaderCount();

        if (collapseItemPosition != -1) {
            reviewRecyclerAdapter.notifyItemChanged(collapseItemPosition + headerCount);
        }

        reviewRecyclerAdapter.notifyItemChanged(expandItemPosition + headerCount);
        recyclerViewReview.smoothScrollToPosition(headerCount + expandItemPosition);
    }
}
