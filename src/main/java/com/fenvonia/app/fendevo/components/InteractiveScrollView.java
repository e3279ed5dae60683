/*
 * ScrollView that calls an OnBottomReachedListener each time a scroll change leaves the bottom of
 * its last child exactly level with the bottom of the visible area, then passes the event on to
 * ScrollView.
 */
package com.fenvonia.app.fendevo.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.fenvonia.app.fendevo.listener.OnBottomReachedListener;

public class InteractiveScrollView extends ScrollView {
    OnBottomReachedListener bottomReachedListener;

    public InteractiveScrollView(Context context) {
        this(context, null);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(getChildCount() - 1);
        // Example: a child bottom of 2000, a height of 800 and scrollY 1200 give diff 0, so the
        // listener runs. Only exact equality triggers it, and it runs again on each scroll change
        // that lands there.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));

        if (diff == 0) {
            if (bottomReachedListener != null) {
                bottomReachedListener.onBottomReached();
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return bottomReachedListener;
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.bottomReachedListener = onBottomReachedListener;
    }
}
