/*
 * Sends every touch on its view to the second register fragment's handleTouch and returns that
 * method's boolean as the listener's result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister2Fragment;


public final class TutorRegister2TouchListener implements View.OnTouchListener {
    private final TutorRegister2Fragment fragment;

    private TutorRegister2TouchListener(TutorRegister2Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(TutorRegister2Fragment fragment) {
        return new TutorRegister2TouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event so the view's default touch handling does not run;
        // returning false passes the event on.
        return this.fragment.handleTouch(v, event);
    }
}
