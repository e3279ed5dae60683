/*
 * Lets a ReactionDialogFragment.OnCommonDialogListener be scheduled as a Runnable. The factory
 * fixes the listener, and every call to run invokes it again.
 */
package unnamed;

import com.fenvonia.app.fendevo.page.common.ReactionDialogFragment;


/**
 * Runnable that calls ReactionDialogFragment.OnCommonDialogListener.onCommonDialogAction, with no
 * arguments, when run.
 */
public final class ReactionDialogRunnable implements Runnable {
    /**
     * Held by a strong reference, so the listener stays reachable for as long as this runnable is.
     */
    private final ReactionDialogFragment.OnCommonDialogListener callback;

    private ReactionDialogRunnable(ReactionDialogFragment.OnCommonDialogListener callback) {
        this.callback = callback;
    }

    public static Runnable create(ReactionDialogFragment.OnCommonDialogListener callback) {
        return new ReactionDialogRunnable(callback);
    }

    @Override
    public void run() {
        this.callback.onCommonDialogAction();
    }
}
