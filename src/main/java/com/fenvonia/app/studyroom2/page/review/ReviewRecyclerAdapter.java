/*
 * Creates ReviewItemView rows, binds each one from its ReviewModel with the shared ImagePool, and
 * attaches an expand handler. Only one item is expanded at a time. A click marks the clicked item
 * expanded, collapses the one stored in mPreExpandItemPosition, passes both positions to the
 * listener, and then stores the new position. The listener is the owning page, and only if that
 * page implements OnExpandListener; otherwise clicks still update the models but notify nobody.
 */
package com.fenvonia.app.studyroom2.page.review;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.modelcommon.ReviewModel;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

/**
 * 클래스명 : ReviewRecyclerAdapter.java
 * 기능 : 학습후기 리사이클러뷰 아답터
 */

public class ReviewRecyclerAdapter extends RecyclerViewAdapterBase<ReviewModel, ReviewItemView> {

    private ImagePool mImagePool;

    private OnExpandListener mOnExpandListener;

    /**
     * Index of the item that is currently expanded; -1 means none is, and it is passed as the
     * collapse position on the first click.
     */
    private int mPreExpandItemPosition = -1;

    public ReviewRecyclerAdapter(SRPage srPage) {
        super(srPage.mSRActivity);
        mImagePool = ImagePool.getInstance(srPage.mSRActivity);
        if (srPage instanceof OnExpandListener) {
                mOnExpandListener = (OnExpandListener) srPage;
        }
    }

    @Override
    protected ReviewItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new ReviewItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper viewWrapper, final int position) {
        View itemView = viewWrapper.itemView;
        // Other views that reach this method, such as the header, are not bound.
        if (itemView instanceof ReviewItemView) {
            ((ReviewItemView)itemView).bind(position, getItem(position), mImagePool);
            ((ReviewItemView) itemView).buttonExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getItem(position).setExpandedForUI(true);
                    if (mPreExpandItemPosition != -1) {
                        // The previous item is collapsed only in its model. The listener must
                        // refresh that row for the change to appear on screen.
                        getItem(mPreExpandItemPosition).setExpandedForUI(false);
                    }
                    if (mOnExpandListener != null) {
                        mOnExpandListener.onExpand(position, mPreExpandItemPosition);
                    }
                    // The position is saved after notifying, so the listener receives the old
                    // position as its collapse position.
                    mPreExpandItemPosition = position;
                }
            });
        }
    }

    interface OnExpandListener {
        void onExpand(int expandItemPosition, int collapseItemPosition);
    }
}
