/*
 * Wraps the lecture fragment's restartTimer call as a Runnable that can be posted or scheduled.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.lecture.LectureFreeBottomFragment;


public final class LectureFreeBottomRunnable implements Runnable {
    private final LectureFreeBottomFragment fragment;

    private LectureFreeBottomRunnable(LectureFreeBottomFragment lectureFreeBottomFragment) {
        this.fragment = lectureFreeBottomFragment;
    }

    public static Runnable create(LectureFreeBottomFragment fragment) {
        return new LectureFreeBottomRunnable(fragment);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each run calls restartTimer again. The fragment is not invoked until run is called.
        this.fragment.restartTimer();
    }
}
