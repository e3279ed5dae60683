/*
 * Sends every touch on its view to the second editor fragment's handleTouch and returns that
 * method's boolean as the listener's own result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor2Fragment;


public final class TutorEditor2TouchListener implements View.OnTouchListener {
    private final TutorEditor2Fragment fragment;

    private TutorEditor2TouchListener(TutorEditor2Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(TutorEditor2Fragment fragment) {
        return new TutorEditor2TouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event and skips the view's default touch handling; returning
        // false lets that handling run.
        return this.fragment.handleTouch(v, event);
    }
}
