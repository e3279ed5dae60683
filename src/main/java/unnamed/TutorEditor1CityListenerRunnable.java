/*
 * Runnable that calls the fragment's setCitySelectionListener when it runs. create stores the
 * fragment, and any delay comes from whatever posts or executes the runnable.
 */
package unnamed;

import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor1Fragment;


/**
 * Defers setting the city selection listener so restored selections don't fire it early.
 */
public final class TutorEditor1CityListenerRunnable implements Runnable {
    /**
     * Held strongly until the runnable has run or is dropped.
     */
    private final TutorEditor1Fragment fragment;

    private TutorEditor1CityListenerRunnable(TutorEditor1Fragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TutorEditor1Fragment fragment) {
        return new TutorEditor1CityListenerRunnable(fragment);
    }

    @Override
    public void run() {
        // Runs when executed, after any queued selection changes have been applied.
        this.fragment.setCitySelectionListener();
    }
}
