/*
 * Sets offsets for items in a staggered grid: adapter position 0 gets none, span 0 gets
 * sideSpacing on its left, and any other span gets sideSpacing on its right, with spacing above
 * and below. When the last item belongs to a MultiTutorProfileReplyRecyclerAdapter whose
 * getNextUrl throws, that item only gets a top offset of twice spacing.
 */
package com.fenvonia.app.fendevo.components;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fenvonia.app.fendevo.adapter.recyclerview.MultiTutorProfileReplyRecyclerAdapter;

public class GridSpacingTutorItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount = 2;
    private int spacing;
    private int sideSpacing;

    public GridSpacingTutorItemDecoration(int spanCount, int sideSpacing, int spacing) {
        this.sideSpacing = sideSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // The cast requires a StaggeredGridLayoutManager on the parent.
        int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex(); // item column

        // the top item gets no offsets
        if (position != 0) {
            try {
                if (position == parent.getAdapter().getItemCount() - 1 && (
                        parent.getAdapter() instanceof MultiTutorProfileReplyRecyclerAdapter)) { // bottom item
                    // getNextUrl is called only to see whether it throws, and its return value is
                    // discarded.
                    try {
                        ((MultiTutorProfileReplyRecyclerAdapter) parent.getAdapter()).getNextUrl();
                    } catch (Exception e) {
                        // no more pages: only a larger top spacing
                        outRect.top = spacing * 2;
                        // Returning here means left, right and bottom are not set for this item.
                        return;
                    }
                }
            } catch (Exception e) {
                // If the adapter lookup fails, the exception is logged and the item falls through
                // to the normal offsets.
                e.printStackTrace();
            }
            // Any span other than 0 is treated as the right column.
            if (column == 0) {
                outRect.left = sideSpacing;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = sideSpacing;
            }

            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
