/*
 * Draws thin divider lines over a RecyclerView's attached items. It draws one line across the top
 * of the canvas, then one under each attached child except the last. Each divider is inset by the
 * left and right padding of that child's first inner view.
 */
package com.fenvonia.app.studyroom2.page.map.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SearchItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * Stroke width in pixels; it is also subtracted from each item's bottom so the divider sits
     * just inside the item rather than on its edge.
     */
    private static final int PAINT_STROKE_WIDTH = 2;

    private Paint mPaint;

    public SearchItemDecoration() {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(0xfff0f0f0);
        mPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        int childCount = manager.getChildCount();

        if(childCount>0) {
            // The top line at y=1 spans the full canvas width and is drawn only when at least one
            // child is attached.
            c.drawLine(0, 1, c.getWidth(), 1, mPaint);

            // The loop stops at childCount - 1, so the last attached child gets no divider under
            // it.
            for (int i = 0; i < childCount - 1; i++) {
                View chieldView = manager.getChildAt(i);

                if (chieldView != null && chieldView instanceof ViewGroup) {

                    // padding comes from the inner view, the bottom from the item view
                    View innerView = ((ViewGroup) chieldView).getChildAt(0);

                    int paddingLeft = innerView.getPaddingLeft();
                    int paddingRight = innerView.getPaddingRight();

                    // For an item whose bottom is 120, the divider is drawn at y=118 from its
                    // inner left padding to the width minus its inner right padding.
                    c.drawLine(paddingLeft, chieldView.getBottom() - PAINT_STROKE_WIDTH, c.getWidth()-paddingRight, chieldView.getBottom() - PAINT_STROKE_WIDTH, mPaint);
                }
            }
        }
    }
}
