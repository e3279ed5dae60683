/*
 * Forwards each click to the view holder's static sendCorrectFeedback, handing over the listener
 * given to create and the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerFeedbackViewHolder;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerFeedbackListener;


/**
 * Holds no holder because sendCorrectFeedback is static; the same instance works for any row
 * sharing this listener.
 */
public final class AutoAnswerFeedbackCorrectClickListener implements View.OnClickListener
{
    /**
     * Passed on unchanged on every click; nothing here checks it for null.
     */
    private final OnAutoAnswerFeedbackListener listener;
    private AutoAnswerFeedbackCorrectClickListener(OnAutoAnswerFeedbackListener listener) {
        this.listener = listener;
    }

    /**
     * Each call makes a new instance, and callers only ever see the View.OnClickListener type.
     */
    public static View.OnClickListener create(OnAutoAnswerFeedbackListener listener) {
        return new AutoAnswerFeedbackCorrectClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        AutoAnswerFeedbackViewHolder.sendCorrectFeedback(listener, view);
    }
}
