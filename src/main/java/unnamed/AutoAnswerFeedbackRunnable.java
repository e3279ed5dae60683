package unnamed;

import com.fenvonia.app.fendevo.fragment.dialog.AutoAnswerFeedbackDialogFragment$1;


/**
 * Posts the dialog callback as a Runnable so it can run later, for example on a handler, instead
 * of inline.
 */
public final class AutoAnswerFeedbackRunnable implements Runnable {
    private final AutoAnswerFeedbackDialogFragment$1 callback;

    private AutoAnswerFeedbackRunnable(AutoAnswerFeedbackDialogFragment$1 callback) {
        this.callback = callback;
    }

    public static Runnable create(AutoAnswerFeedbackDialogFragment$1 callback) {
        return new AutoAnswerFeedbackRunnable(callback);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable, so the callback must tolerate that
        // thread.
        this.callback.runCallback();
    }
}
