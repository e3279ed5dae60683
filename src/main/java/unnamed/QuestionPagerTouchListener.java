/*
 * Touch listener that forwards every event and its view to QuestionPagerAdapter.handleTouch and
 * returns the adapter's answer. The adapter alone decides whether the event is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.view.adapter.QuestionPagerAdapter;

public final class QuestionPagerTouchListener implements View.OnTouchListener {
    private final QuestionPagerAdapter adapter;

    private QuestionPagerTouchListener(QuestionPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnTouchListener create(QuestionPagerAdapter adapter) {
        return new QuestionPagerTouchListener(adapter);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return adapter.handleTouch(view, motionEvent);
    }
}
