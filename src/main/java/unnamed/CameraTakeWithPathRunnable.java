/*
 * Captures a CameraTakeActivity and a path string, and running the task later calls
 * runTakeWithPath with that same path. The path is fixed when create is called, and a null path is
 * passed through unchanged.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.camera.CameraTakeActivity;

public final class CameraTakeWithPathRunnable implements Runnable {
    private final CameraTakeActivity activity;
    private final String path;

    private CameraTakeWithPathRunnable(CameraTakeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public static Runnable create(CameraTakeActivity activity, String path) {
        return new CameraTakeWithPathRunnable(activity, path);
    }

    @Override
    public void run() {
        activity.runTakeWithPath(path);
    }
}
