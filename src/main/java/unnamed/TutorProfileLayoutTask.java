/*
 * Holds a TutorProfileSettingActivity and calls its adjustLayoutHeight when run. When that happens
 * depends entirely on where the caller schedules it.
 */
package unnamed;

import com.fenvonia.app.fendevo.activity.tutor.TutorProfileSettingActivity;

/**
 * Runs once the layout is measured and lets the activity adjust its layout height.
 */
public final class TutorProfileLayoutTask implements Runnable {
    /**
     * Keeps the activity reachable until this task is released.
     */
    private final TutorProfileSettingActivity activity;

    private TutorProfileLayoutTask(TutorProfileSettingActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TutorProfileSettingActivity activity) {
        return new TutorProfileLayoutTask(activity);
    }

    @Override
    public void run() {
        activity.adjustLayoutHeight();
    }
}
