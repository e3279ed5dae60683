/*
 * Sets per-item offsets for a RecyclerView grid so that the first column gets sideSpacing on its
 * left, the last column gets sideSpacing on its right, and every other gap gets spacing. Every
 * decorated item also gets spacing above and below, while optional header and footer positions get
 * no offsets at all.
 */
package com.fenvonia.app.fendevo.components;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A value of 0 reads the span index from GridLayoutManager params, and any other value reads
     * it from StaggeredGridLayoutManager params, so it must match the layout manager in use or the
     * cast fails.
     */
    private final int gridType;
    private final int spacing;
    private final int spanCount;
    private final boolean hasFooter;
    private final boolean hasHeader;
    private final int sideSpacing;

    /**
     * Defaults to gridType 0 (GridLayoutManager), with no header and no footer.
     */
    public GridSpacingItemDecoration(int spanCount, int sideSpacing, int spacing) {
        this(spanCount, sideSpacing, spacing, 0, false, false);
    }

    public GridSpacingItemDecoration(int spanCount, int sideSpacing, int spacing, int gridType, boolean hasHeader, boolean hasFooter) {
        this.spanCount = spanCount;
        this.sideSpacing = sideSpacing;
        this.spacing = spacing;
        this.gridType = gridType;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column;
        if (gridType == 0) {
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex(); // item column
        }

        // If the adapter lookup throws, the exception is logged and the item is spaced as a normal
        // cell.
        try {
            if (position == 0 && hasHeader) { // first item header
                return;
            } else if (position == parent.getAdapter().getItemCount() - 1 && hasFooter) { // last item loading footer
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example with spanCount 3, sideSpacing 16 and spacing 4: column 0 gets left 16 and right
        // 4, column 2 gets left 4 and right 16, and column 1 gets 4 on both sides. With spanCount
        // 1, column 0 takes the first branch, so its right side gets spacing.
        if (column == 0) {
            outRect.left = sideSpacing;
            outRect.right = spacing;
        } else if (column == spanCount - 1) {
            outRect.left = spacing;
            outRect.right = sideSpacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
