package unnamed;

import com.fenvonia.app.fendevo.page.common.ReactionDialogFragment;


/**
 * Runnable that calls ReactionDialogFragment.ReactionCallback.onReaction, with no arguments, when
 * run.
 */
public final class ReactionDialogRunnable implements Runnable {
    private final ReactionDialogFragment.ReactionCallback callback;

    private ReactionDialogRunnable(ReactionDialogFragment.ReactionCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(ReactionDialogFragment.ReactionCallback callback) {
        return new ReactionDialogRunnable(callback);
    }

    @Override
    public void run() {
        // No state is captured other than the callback.
        this.callback.onReaction();
    }
}
