/*
 * Wraps the filter dialog's restoreGuSelection in a Runnable, so the call happens when the
 * receiver runs it, not when the Runnable is created.
 */
package unnamed;

import com.fenvonia.app.fendevo.fragment.dialog.TutorFilterDialogFragment;


public final class TutorFilterRunnable implements Runnable {
    private final TutorFilterDialogFragment fragment;

    private TutorFilterRunnable(TutorFilterDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TutorFilterDialogFragment fragment) {
        return new TutorFilterRunnable(fragment);
    }

    @Override
    public void run() {
        // Each run repeats the call against the same dialog instance.
        this.fragment.restoreGuSelection();
    }
}
