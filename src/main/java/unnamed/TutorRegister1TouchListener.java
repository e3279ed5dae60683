/*
 * Sends every touch on its view to the first register fragment's onTouchHideKeyboard and returns
 * that method's boolean as the listener's result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister1Fragment;


public final class TutorRegister1TouchListener implements View.OnTouchListener {
    private final TutorRegister1Fragment fragment;

    private TutorRegister1TouchListener(TutorRegister1Fragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(TutorRegister1Fragment fragment) {
        return new TutorRegister1TouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Returning true consumes the event so the view's default touch handling does not run;
        // returning false passes the event on.
        return fragment.onTouchHideKeyboard(v, event);
    }
}
