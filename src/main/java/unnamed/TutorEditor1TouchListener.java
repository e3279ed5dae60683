/*
 * Sends every touch on its view to the first editor fragment's onSpinnerTouch and returns that
 * method's boolean as the listener's own result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor1Fragment;


public final class TutorEditor1TouchListener implements View.OnTouchListener {
    private final TutorEditor1Fragment fragment;

    private TutorEditor1TouchListener(TutorEditor1Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(TutorEditor1Fragment fragment) {
        return new TutorEditor1TouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event so the view's default touch handling is skipped;
        // returning false lets it continue.
        return this.fragment.onSpinnerTouch(v, event);
    }
}
