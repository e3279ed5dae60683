package com.fenvonia.app.studyroom2.page.course.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Place on the course page where the rank motion plays; the course page only hides it (its
 * showRankMotion is empty).
 */
public class RankMotionView extends View {
    public RankMotionView(Context context) {
        super(context);
    }

    public RankMotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankMotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
