/*
 * Touch callback that passes each view and MotionEvent to the fragment's onCitySpinnerTouch and
 * returns that boolean to Android unchanged.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor1Fragment;


/**
 * Routes touches on the city spinner to the fragment's dedicated handler.
 */
public final class TutorEditor1CitySpinnerTouchListener implements View.OnTouchListener {
    private final TutorEditor1Fragment fragment;

    private TutorEditor1CitySpinnerTouchListener(TutorEditor1Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new listener on each call, each bound to the fragment it was given.
     */
    public static View.OnTouchListener create(TutorEditor1Fragment fragment) {
        return new TutorEditor1CitySpinnerTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true means the spinner never receives this event.
        return this.fragment.onCitySpinnerTouch(v, event);
    }
}
