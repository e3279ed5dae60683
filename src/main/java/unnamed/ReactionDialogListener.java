/*
 * Turns the dialog's common action into dismissing that same dialog fragment.
 */
package unnamed;

import com.fenvonia.app.fendevo.page.common.ReactionDialogFragment;


public final class ReactionDialogListener implements ReactionDialogFragment.OnCommonDialogListener {
    private final ReactionDialogFragment fragment;

    private ReactionDialogListener(ReactionDialogFragment reactionDialogFragment) {
        this.fragment = reactionDialogFragment;
    }

    @Override
    public void onCommonDialogAction() {
        // dismissAllowingStateLoss still dismisses after the fragment's state has been saved, at
        // the cost of that dismissal not being kept in the saved state.
        this.fragment.dismissAllowingStateLoss();
    }

    public static ReactionDialogFragment.OnCommonDialogListener create(ReactionDialogFragment reactionDialogFragment) {
        return new ReactionDialogListener(reactionDialogFragment);
    }
}
