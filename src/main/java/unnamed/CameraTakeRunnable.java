/*
 * Wraps a CameraTakeActivity in a Runnable whose run calls the activity's runTake. The call can
 * then be handed to any executor or handler and performed later.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.camera.CameraTakeActivity;

public final class CameraTakeRunnable implements Runnable {
    private final CameraTakeActivity activity;

    private CameraTakeRunnable(CameraTakeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CameraTakeActivity activity) {
        return new CameraTakeRunnable(activity);
    }

    @Override
    public void run() {
        activity.runTake();
    }
}
