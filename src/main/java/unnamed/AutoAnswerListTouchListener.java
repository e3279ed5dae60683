/*
 * Sends every touch on the view this listener is attached to into the list fragment's
 * onContainerTouch, and returns that method's boolean as its own result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.fragment.autoanswer.AutoAnswerListMainFragment;


public final class AutoAnswerListTouchListener implements View.OnTouchListener{
    private final AutoAnswerListMainFragment fragment;

    private AutoAnswerListTouchListener(AutoAnswerListMainFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(AutoAnswerListMainFragment fragment) {
        return new AutoAnswerListTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Under Android's OnTouchListener contract, returning true consumes the event and skips
        // the view's own touch handling; false lets that handling go ahead.
        return this.fragment.onContainerTouch(v, event);
    }
}
