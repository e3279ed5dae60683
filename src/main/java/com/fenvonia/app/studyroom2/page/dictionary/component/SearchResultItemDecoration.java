/*
 * Draws one thin divider across the top of a RecyclerView, over its items. It draws only after the
 * list has scrolled down from its start; at a scroll offset of zero nothing is drawn.
 */
package com.fenvonia.app.studyroom2.page.dictionary.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.fenvonia.app.studyroom2.R;

/**
 * 구분선을 구현하기 위해 ItemDecoration 확장
 */
public class SearchResultItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private static final int STROKE_WIDTH = 2;

    public SearchResultItemDecoration(Context context) {
        // 색상 지정
        mPaint.setColor(context.getResources().getColor(R.color.learn_e5e5e5));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.computeVerticalScrollOffset() > 0) {
            // A stroke is centred on its line, so y = STROKE_WIDTH / 2 = 1 keeps the 2-pixel line
            // inside the canvas, covering y 0 to 2.
            c.drawLine(0, STROKE_WIDTH / 2, c.getWidth(), STROKE_WIDTH / 2, mPaint);
        }
    }
}
