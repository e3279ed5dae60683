package com.fenvonia.app.studyroom2.page.course.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The course card pager; touches can be blocked while the cards slide in by themselves.
 */
public class CourseViewPager extends ViewPager {
    private boolean mTouchBlock = false;

    public CourseViewPager(Context context) {
        super(context);
    }

    public CourseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchBlock(boolean touchBlock) {
        mTouchBlock = touchBlock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mTouchBlock && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mTouchBlock || super.onTouchEvent(ev);
    }
}
