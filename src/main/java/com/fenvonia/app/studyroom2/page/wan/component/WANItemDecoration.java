/*
 * Gives every RecyclerView item the same spacing on all four sides, computed from a dp size and a
 * span count.
 */
package com.fenvonia.app.studyroom2.page.wan.component;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class WANItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mDividerSize;

    public WANItemDecoration(int spanCount, int dividerDp) {
        this.mSpanCount = spanCount;
        this.mDividerSize = StudyRoomFunc.convertDpToPixel(dividerDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Integer division in pixels: 30 px over 3 spans gives 10 px per side, so neighbours sit
        // 20 px apart; spanCount must be nonzero.
        int spacePx = mDividerSize / mSpanCount;
        outRect.left = spacePx;
        outRect.top = spacePx;
        outRect.right = spacePx;
        outRect.bottom = spacePx;
    }
}
