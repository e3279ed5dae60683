/*
 * Adds a gap above every row except the first, so rows are spaced apart while the list itself
 * starts flush at the top.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical space, in dp, between the rows of the rank list.
 */
public class RankItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpaceDp;

    public RankItemDecoration(int spaceDp) {
        mSpaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converts the dp value using the view's display density on every call; for example, 8dp
        // at density 2.0 is 16px.
        int space = (int) (mSpaceDp * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no top gap. A view with no adapter position (-1) does get one.
        outRect.set(0, position == 0 ? 0 : space, 0, 0);
    }
}
