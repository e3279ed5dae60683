/*
 * Adapts the pen engine's page-effect callback to the activity. create binds one SpenActivity to a
 * new listener, and each onFinish the engine reports calls that activity's resetToolState.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.pen.SpenActivity;
import com.samsung.android.sdk.pen.engine.SpenPageEffectListener;


/**
 * Resets the activity's tool state only when the page effect reports that it has finished, not
 * when it starts.
 */
public final class PageEffectFinishListener implements SpenPageEffectListener {
    /**
     * A strong reference, so the activity stays reachable while the engine keeps this listener.
     */
    private final SpenActivity activity;

    private PageEffectFinishListener(SpenActivity spenActivity) {
        this.activity = spenActivity;
    }

    @Override
    public void onFinish() {
        this.activity.resetToolState();
    }

    public static SpenPageEffectListener create(SpenActivity spenActivity) {
        return new PageEffectFinishListener(spenActivity);
    }
}
