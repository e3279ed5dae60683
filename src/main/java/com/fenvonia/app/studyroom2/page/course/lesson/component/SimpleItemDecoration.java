/*
 * Adds spacing around items in a RecyclerView grid. The horizontal divider is shared out across
 * the columns. Vertical space goes above every item (Top), below every item (Bottom), or above
 * every row except the first (Middle, the default). The divider size is given in dp, 16 by
 * default.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.component;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanCount;
    private int mDividerSize;
    private Type mType = Type.Middle;

    public enum Type {
        Top,
        Middle,
        Bottom
    }

    public SimpleItemDecoration(int spanCount, int divider) {
        mSpanCount = spanCount;
        mDividerSize = StudyRoomFunc.convertDpToPixel(divider);
    }

    public SimpleItemDecoration(int spanCount) {
        this(spanCount, 16);

    }

    public SimpleItemDecoration(int spanCount, Type type) {
        this(spanCount, 16);
        mType = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;

        // Example: a 48px divider with 3 columns gives 16px. Column 0 gets left 0 and right 32,
        // column 1 gets 16 and 16, and column 2 gets 32 and 0. Integer division drops any
        // remainder.
        int gridSpace = mDividerSize / mSpanCount;

        // 좌우측 디바이더 설정
        outRect.left = gridSpace * column;
        outRect.right = (mSpanCount - 1 - column) * gridSpace;

        if (mType == Type.Top) {
            // Item의 상단 디바이더를 설정
            outRect.top = mDividerSize;
        } else if (mType == Type.Bottom) {
            // Item의 하단 디바이더를 설정
            outRect.bottom = mDividerSize;
        } else {
            // grid 리스트 중간 디바이더를 설정
            if (position >= mSpanCount) {
                // Positions below the column count form the first row, which gets no top gap.
                outRect.top = mDividerSize;
            }
        }

    }
}
