/*
 * Always measures with the largest AT_MOST height, so the grid reports the full height of its rows
 * to a scrolling parent. setNumColumnsFallback replaces an auto-fit column setting with a fixed
 * count.
 */
package com.fenvonia.app.fendevo.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView inside a scrolling parent: it takes the height of all its rows. The fallback column count is
 * used while the grid cannot tell its own (auto-fit before layout).
 */
public class NestedGridView extends GridView {
    private int numColumnsFallback = 1;

    public NestedGridView(Context context) {
        super(context);
    }

    public NestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumColumnsFallback(int numColumns) {
        this.numColumnsFallback = numColumns;
        // Only an auto-fit grid is switched to the fallback; a grid with a fixed column count
        // keeps it, though the fallback is still stored.
        if (getNumColumns() == AUTO_FIT) {
            setNumColumns(numColumns);
        }
    }

    public int getNumColumnsFallback() {
        return numColumnsFallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike ExpandableHeightGridView, there is no switch, and the layout params are left
        // unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
