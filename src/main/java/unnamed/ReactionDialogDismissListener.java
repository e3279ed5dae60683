/*
 * Makes a ReactionDialogFragment close itself when its common-dialog action fires, by calling
 * dismissAllowingStateLoss on that same fragment.
 */
package unnamed;

import com.fenvonia.app.fendevo.page.common.ReactionDialogFragment;

public final class ReactionDialogDismissListener implements ReactionDialogFragment.OnCommonDialogListener {
    private final ReactionDialogFragment fragment;

    private ReactionDialogDismissListener(ReactionDialogFragment reactionDialogFragment) {
        this.fragment = reactionDialogFragment;
    }

    @Override
    public void onCommonDialogAction() {
        // Unlike dismiss, this call does not throw when the fragment's state has already been
        // saved, but the dismissal can then be lost on restore.
        fragment.dismissAllowingStateLoss();
    }

    public static ReactionDialogFragment.OnCommonDialogListener create(ReactionDialogFragment reactionDialogFragment) {
        return new ReactionDialogDismissListener(reactionDialogFragment);
    }
}
