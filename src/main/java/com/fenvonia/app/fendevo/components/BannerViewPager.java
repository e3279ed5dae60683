/*
 * One Runnable posted on a main-looper Handler re-posts itself every interval while autoScroll is
 * true. startAutoScroll arms it, and stopAutoScroll and detaching remove it. Touches only flip a
 * flag the Runnable reads, so a held banner skips ticks without breaking the chain.
 */
package com.fenvonia.app.fendevo.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for banners that moves to the next page by itself at an interval; a touch pauses the scrolling
 * until the finger is lifted.
 */
public class BannerViewPager extends ViewPager {
    private static final int DEFAULT_INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = DEFAULT_INTERVAL;
    private boolean autoScroll = false;
    private boolean touching = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) return;
            if (!touching && getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Wraps past the end: with 4 pages on page 3, next is 4, which is not below the
                // count, so it animates back to page 0.
                setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
            }
            // Reposts even while touching or with fewer than two pages, so scrolling resumes by
            // itself once the finger lifts or pages appear.
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    /** Starts moving to the next page every delayMillis. */
    public void startAutoScroll(int delayMillis) {
        interval = delayMillis;
        autoScroll = true;
        // Clearing any pending task first keeps a single chain running if start is called twice.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaves autoScroll true, yet nothing re-posts the task on re-attach; startAutoScroll must
        // be called again.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
