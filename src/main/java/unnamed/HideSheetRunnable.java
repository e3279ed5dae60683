/*
 * Deferred task that holds a MaterialSheetFab and an AnimationListener and, when run, passes the
 * listener to the fab's method b. Its counterpart ShowSheetRunnable passes the same kind of pair
 * to method a instead.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.MaterialSheetFab;
import com.fenvonia.app.fendevo.util.actionfloatingbutton.materialsheetfab.animation.AnimationListener;

public final class HideSheetRunnable implements Runnable {
    private final MaterialSheetFab fab;
    private final AnimationListener listener;

    private HideSheetRunnable(MaterialSheetFab fab, AnimationListener listener) {
        this.fab = fab;
        this.listener = listener;
    }

    public static Runnable create(MaterialSheetFab fab, AnimationListener listener) {
        return new HideSheetRunnable(fab, listener);
    }

    @Override
    public void run() {
        fab.b(listener);
    }
}
