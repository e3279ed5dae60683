/*
 * An OnTouchListener that forwards each touched view and its MotionEvent to
 * TutorRegister1Fragment.onCitySpinnerTouch, and returns that method's boolean unchanged.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister1Fragment;


/**
 * Routes touches to the fragment's delayed-click handling, which may postpone the view's click
 * action.
 */
public final class TutorRegister1CitySpinnerTouchListener implements View.OnTouchListener {
    /**
     * A final reference, so every touch goes to the fragment given to create.
     */
    private final TutorRegister1Fragment fragment;

    private TutorRegister1CitySpinnerTouchListener(TutorRegister1Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(TutorRegister1Fragment fragment) {
        return new TutorRegister1CitySpinnerTouchListener(fragment);
    }

    /**
     * Called for every touch event, not only taps, so the fragment sees down, move and up events
     * alike.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the view's own click does not fire directly.
        return fragment.onCitySpinnerTouch(v, event);
    }
}
