/*
 * Sets spacing around review rows only: 13dp on the left and right and 5dp below, converted to
 * pixels once in the constructor. Header and other views get no offsets from this decoration.
 */
package com.fenvonia.app.studyroom2.page.review;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class ReviewItemDecoration extends RecyclerView.ItemDecoration {

    int leftPadding;
    int rightPadding;
    int bottomPadding;

    public ReviewItemDecoration() {
        leftPadding = StudyRoomFunc.convertDpToPixel(13);
        rightPadding = leftPadding;
        bottomPadding = StudyRoomFunc.convertDpToPixel(5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any view that is not a ReviewItemView, such as the header, leaves outRect unchanged.
        if (view instanceof ReviewItemView) {
            outRect.left = leftPadding;
            outRect.right = rightPadding;
            outRect.bottom = bottomPadding;
        }
    }
}
