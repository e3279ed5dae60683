/*
 * A Runnable that, when run, calls setGuSelectionListener on the fragment given to create. The
 * private constructor leaves create as the only entry point, and create returns the plain Runnable
 * type.
 */
package unnamed;

import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor1Fragment;


/**
 * Defers setting the gu selection listener so restored selections don't fire it early.
 */
public final class TutorEditor1GuListenerRunnable implements Runnable {
    /**
     * A strong, final reference, so the fragment stays reachable for as long as this Runnable is
     * held.
     */
    private final TutorEditor1Fragment fragment;

    private TutorEditor1GuListenerRunnable(TutorEditor1Fragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TutorEditor1Fragment fragment) {
        return new TutorEditor1GuListenerRunnable(fragment);
    }

    @Override
    public void run() {
        // Runs when executed, after any queued selection changes have been applied.
        this.fragment.setGuSelectionListener();
    }
}
