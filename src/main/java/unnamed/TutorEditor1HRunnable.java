package unnamed;

import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor1Fragment;


/**
 * Defers setting the city selection listener so restored selections don't fire it early.
 */
public final class TutorEditor1HRunnable implements Runnable {
    private final TutorEditor1Fragment fragment;

    private TutorEditor1HRunnable(TutorEditor1Fragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TutorEditor1Fragment fragment) {
        return new TutorEditor1HRunnable(fragment);
    }

    @Override
    public void run() {
        // Runs when executed, after any queued selection changes have been applied.
        this.fragment.setCitySelectionListener();
    }
}
