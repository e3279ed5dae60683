/*
 * When run, calls setupGuListener on the fragment passed to create. The private constructor makes
 * create the only entry point.
 */
package unnamed;

import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister1Fragment;


/**
 * Defers attaching the gu listener so it runs after the current setup has finished.
 */
public final class TutorRegister1GuListenerRunnable implements Runnable {
    /**
     * A final reference, so the listener is always set up on this exact fragment instance.
     */
    private final TutorRegister1Fragment fragment;

    private TutorRegister1GuListenerRunnable(TutorRegister1Fragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TutorRegister1Fragment fragment) {
        return new TutorRegister1GuListenerRunnable(fragment);
    }

    @Override
    public void run() {
        // Uses the fragment's views at run time.
        this.fragment.setupGuListener();
    }
}
