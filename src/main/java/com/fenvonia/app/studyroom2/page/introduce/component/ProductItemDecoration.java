/*
 * Draws a 2-pixel pale line across the full width of the RecyclerView at the bottom of each
 * attached row, painted over the items so no item can cover it.
 */
package com.fenvonia.app.studyroom2.page.introduce.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ProductItemDecoration extends RecyclerView.ItemDecoration {
    private static final int STROKE_WIDTH = 2;

    private Paint mPaint;

    public ProductItemDecoration() {
        this.mPaint = new Paint();
        mPaint.setColor(0xffd9eaea);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached through the layout manager are visited, so each
        // visible row gets exactly one line.
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        final float w = parent.getWidth();

        final int childCount = lm.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = lm.getChildAt(i);
            final float y = child.getBottom();
            // The stroke is centred on the row's bottom edge, so with width 2 it covers one pixel
            // of the row and one below it.
            c.drawLine(0, y, w, y, mPaint);
        }
    }
}
