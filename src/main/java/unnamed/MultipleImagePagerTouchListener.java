/*
 * Touch listener that forwards each event, with its view, to
 * MultipleImagePagerAdapter.handleTouch. If that method returns true, Android treats the event as
 * consumed and skips the view's own touch handling, including click detection.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.view.adapter.MultipleImagePagerAdapter;

public final class MultipleImagePagerTouchListener implements View.OnTouchListener {
    private final MultipleImagePagerAdapter adapter;

    private MultipleImagePagerTouchListener(MultipleImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnTouchListener create(MultipleImagePagerAdapter adapter) {
        return new MultipleImagePagerTouchListener(adapter);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return adapter.handleTouch(view, event);
    }
}
