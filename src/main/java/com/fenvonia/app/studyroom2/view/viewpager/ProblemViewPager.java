/*
 * A ViewPager whose finger swiping can be switched off at run time; only the two touch entry
 * points check the flag, so paging through setCurrentItem keeps working either way.
 */
package com.fenvonia.app.studyroom2.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of problem pages; swiping can be turned off so pages move only through the buttons.
 */
public class ProblemViewPager extends ViewPager {
    /**
     * Starts true, so the pager acts as a plain ViewPager until setSwipeEnable(false) is called.
     */
    private boolean mSwipeEnable = true;

    public ProblemViewPager(Context context) {
        super(context);
    }

    public ProblemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false, super never sees the event, so no drag can start and touches
        // stay with the child views.
        return mSwipeEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeEnable && super.onTouchEvent(ev);
    }
}
