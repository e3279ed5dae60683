/*
 * Adapts a FendevoToolsFragment to View.OnTouchListener: each touch event on the view it is set on
 * goes to the fragment's handleTouch. The boolean that handleTouch returns tells Android whether
 * the event was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.util.tools.FendevoToolsFragment;

public final class FendevoToolsTouchListener implements View.OnTouchListener {
    private final FendevoToolsFragment fragment;

    private FendevoToolsTouchListener(FendevoToolsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(FendevoToolsFragment fragment) {
        return new FendevoToolsTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return fragment.handleTouch(view, motionEvent);
    }
}
