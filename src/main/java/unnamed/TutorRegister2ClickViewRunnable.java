/*
 * Captures a view and, when run, passes it to the static TutorRegister2Fragment.clickView.
 * Instances come only from create.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.fragment.tutor.TutorRegister2Fragment;


/**
 * Performs a click on the captured view when run, typically after a delay.
 */
public final class TutorRegister2ClickViewRunnable implements Runnable {
    /**
     * Final, so the click always targets the view given to create, even if a later layout replaces
     * it.
     */
    private final View view;

    private TutorRegister2ClickViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new TutorRegister2ClickViewRunnable(view);
    }

    @Override
    public void run() {
        // The static helper gets only the view, so no fragment reference is held here.
        TutorRegister2Fragment.clickView(this.view);
    }
}
