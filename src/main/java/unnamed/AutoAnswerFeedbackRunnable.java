package unnamed;

import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerFeedbackDialogFragment;


/**
 * Posts the dialog callback as a Runnable so it can run later, for example on a handler, instead
 * of inline. It holds the dialog's listener, which the dialog's timer calls (inline, as a lambda).
 */
public final class AutoAnswerFeedbackRunnable implements Runnable {
    private final AutoAnswerFeedbackDialogFragment.OnCommonDialogListener callback;

    private AutoAnswerFeedbackRunnable(AutoAnswerFeedbackDialogFragment.OnCommonDialogListener callback) {
        this.callback = callback;
    }

    public static Runnable create(AutoAnswerFeedbackDialogFragment.OnCommonDialogListener callback) {
        return new AutoAnswerFeedbackRunnable(callback);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable, so the callback must tolerate that
        // thread.
        this.callback.onCommonDialogAction();
    }
}
