/*
 * Deferred task pairing a MaterialSheetFab with an AnimationListener; when run, it passes the
 * listener to the fab's method a. This mirrors HideSheetRunnable, which sends the same pair to
 * method b.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.MaterialSheetFab;
import com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.animation.AnimationListener;

public final class ShowSheetRunnable implements Runnable {
    private final MaterialSheetFab fab;
    private final AnimationListener listener;

    private ShowSheetRunnable(MaterialSheetFab fab, AnimationListener listener) {
        this.fab = fab;
        this.listener = listener;
    }

    public static Runnable create(MaterialSheetFab fab, AnimationListener listener) {
        return new ShowSheetRunnable(fab, listener);
    }

    @Override
    public void run() {
        fab.a(listener);
    }
}
