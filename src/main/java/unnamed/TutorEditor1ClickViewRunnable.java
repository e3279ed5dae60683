/*
 * Wraps one view in a Runnable whose run hands it to the static TutorEditor1Fragment.performClick.
 * The constructor is private, so create is the only way to build one.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.edit.TutorEditor1Fragment;


/**
 * Clicks the captured view when run, without holding the fragment.
 */
public final class TutorEditor1ClickViewRunnable implements Runnable {
    /**
     * Final, so the view clicked is always the one given to create.
     */
    private final View view;

    private TutorEditor1ClickViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new TutorEditor1ClickViewRunnable(view);
    }

    @Override
    public void run() {
        // The view is clicked when run, so it must still be attached by then.
        TutorEditor1Fragment.performClick(view);
    }
}
