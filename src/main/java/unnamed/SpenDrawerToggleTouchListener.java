/*
 * Touch callback that forwards each view and MotionEvent to SpenActivity.handleToggleTouch and
 * returns that method's result to Android unchanged.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.newbapul.view.pen.SpenActivity;


/**
 * Touch listener that hands every event to the activity. The boolean the activity returns decides
 * whether the touch counts as consumed.
 */
public final class SpenDrawerToggleTouchListener implements View.OnTouchListener {
    private final SpenActivity activity;

    private SpenDrawerToggleTouchListener(SpenActivity spenActivity) {
        this.activity = spenActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.handleToggleTouch(view, motionEvent);
    }

    /**
     * Builds a new listener on each call; it holds the activity strongly for as long as the view
     * keeps the listener.
     */
    public static View.OnTouchListener create(SpenActivity spenActivity) {
        return new SpenDrawerToggleTouchListener(spenActivity);
    }
}
