/*
 * Tracks scroll state by timing. Every scroll change marks the view as scrolling and schedules
 * mIdleCheck 100ms later. The check reports idle only when no finger is down and no scroll has
 * arrived for 100ms; otherwise it reschedules itself. Touch events only update the finger flag and
 * restart the check when the finger lifts. setState ensures the listener hears each change of
 * state exactly once.
 */
package com.fenvonia.app.studyroom2.view.custom;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NestedScrollView that reports its scroll state: SCROLL_STATE_IDLE (0) once it has stopped moving
 * and no finger is down, SCROLL_STATE_SCROLLING (1) while it moves.
 */
public class StateNestedScrollView extends NestedScrollView {
    public interface NestedScrollViewScrollStateListener {
        void onNestedScrollViewStateChanged(int scrollState);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SCROLLING = 1;
    /**
     * The number of quiet milliseconds needed before reporting idle; it is also the interval
     * between checks.
     */
    private static final long IDLE_DELAY = 100;

    private NestedScrollViewScrollStateListener mScrollListener;
    private int mState = SCROLL_STATE_IDLE;
    private boolean mTouching = false;
    private long mLastScrollTime;

    private final Runnable mIdleCheck = new Runnable() {
        @Override
        public void run() {
            // For example, with the last scroll at t=1000 and a check at t=1080, 80 < 100, so the
            // check runs again at t=1180. It then reports idle if nothing has moved since.
            if (!mTouching && System.currentTimeMillis() - mLastScrollTime >= IDLE_DELAY) {
                setState(SCROLL_STATE_IDLE);
            } else {
                postDelayed(this, IDLE_DELAY);
            }
        }
    };

    public StateNestedScrollView(Context context) {
        super(context);
    }

    public StateNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(NestedScrollViewScrollStateListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mLastScrollTime = System.currentTimeMillis();
        setState(SCROLL_STATE_SCROLLING);
        // Removing the pending check first ensures at most one check is queued, however many
        // scroll events arrive.
        removeCallbacks(mIdleCheck);
        postDelayed(mIdleCheck, IDLE_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // A tap that does not scroll leaves the state idle and schedules nothing.
            if (mState == SCROLL_STATE_SCROLLING) {
                removeCallbacks(mIdleCheck);
                postDelayed(mIdleCheck, IDLE_DELAY);
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setState(int state) {
        // Repeated scroll events while already scrolling do not notify the listener again.
        if (mState != state) {
            mState = state;
            if (mScrollListener != null) mScrollListener.onNestedScrollViewStateChanged(state);
        }
    }
}
