/*
 * Draws a horizontal separator across the full canvas width at the bottom of each attached row of
 * a RecyclerView. The line color is chosen by the row's view type. The adapter's last item always
 * uses the same color as header rows.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;

class LessonResultItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One paint object is reused for every row. Rows whose view type is neither header nor normal
     * keep whatever color the paint last held.
     */
    private Paint mLinePaint;

    private static final int PAINT_STROKE_WIDTH = 2;

    LessonResultItemDecoration() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(PAINT_STROKE_WIDTH);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // getChildAt only covers attached children, so the loop walks the attached child count.
        final int count = manager.getChildCount();
        for(int i = 0; i < count; i++){
            View child = manager.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            final int type  = holder.getItemViewType();
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int bottom = child.getBottom() + params.bottomMargin;

            switch(type){
                case RecyclerViewAdapterBase.TYPE_HEADER:
                    mLinePaint.setColor(0xFFE0E0E0);
                    break;
                case RecyclerViewAdapterBase.TYPE_NORMAL:
                    mLinePaint.setColor(0xFFF0F0F0);
                    break;
                default:

                    break;

            }

            if(holder.getAdapterPosition() == manager.getItemCount() - 1){
                mLinePaint.setColor(0xFFE0E0E0);
            }

            // The line is drawn 2 pixels above the bottom so the 2-pixel stroke stays inside that
            // edge. For example, a child ending at 100 with no bottom margin gets its line at y
            // 98.
            c.drawLine(0, bottom - PAINT_STROKE_WIDTH, c.getWidth(), bottom - PAINT_STROKE_WIDTH, mLinePaint);
        }
    }
}
