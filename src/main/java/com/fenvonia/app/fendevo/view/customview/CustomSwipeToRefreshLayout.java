/*
 * Decides for each gesture whether the refresh layout may take the touches. It remembers the down
 * position and, once the finger has moved sideways beyond the touch slop, stops intercepting for
 * the rest of that gesture so the child receives the drag.
 */
package com.fenvonia.app.fendevo.view.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that leaves mostly sideways drags to its content (a horizontal list or pager inside
 * it), starting a refresh only on a downward pull.
 */
public class CustomSwipeToRefreshLayout extends SwipeRefreshLayout {
    /**
     * Smallest movement in pixels that counts as a drag, taken from the device's
     * ViewConfiguration.
     */
    private final int touchSlop;
    private float prevX;
    private boolean declined;

    public CustomSwipeToRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                declined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // declined stays true until the next ACTION_DOWN, so a drag that first goes
                // sideways can't turn into a pull to refresh later. E.g. with a 16 px slop, moving
                // from x 100 to x 120 declines.
                if (declined || Math.abs(event.getX() - prevX) > touchSlop) {
                    declined = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
