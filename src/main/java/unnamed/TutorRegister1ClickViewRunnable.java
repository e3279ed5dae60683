/*
 * Captures a view and, when run, passes it to the static TutorRegister1Fragment.performClickOn.
 * Instances come only from create.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister1Fragment;


/**
 * Performs a click on the captured view when run, typically after a delay.
 */
public final class TutorRegister1ClickViewRunnable implements Runnable {
    /**
     * Final, so the click always targets the view given to create, even if a later layout replaces
     * it.
     */
    private final View view;

    private TutorRegister1ClickViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new TutorRegister1ClickViewRunnable(view);
    }

    @Override
    public void run() {
        // The static helper gets only the view, so no fragment reference is held here.
        TutorRegister1Fragment.performClickOn(this.view);
    }
}
