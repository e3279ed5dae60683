/*
 * Connects a tap on a question row in the auto-answer success list to that row's view holder. The
 * holder and the question-item listener are captured once, and every click forwards the listener
 * together with the clicked view to the holder's question handler.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSuccessQuestionViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;


public final class AutoAnswerSuccessQuestionClickListener implements View.OnClickListener
{
    private final AutoAnswerSuccessQuestionViewHolder holder;
    private final OnQuestionItemClickListener listener;
    private AutoAnswerSuccessQuestionClickListener(AutoAnswerSuccessQuestionViewHolder holder, OnQuestionItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Typed as View.OnClickListener so callers can attach it to any view; the private constructor
     * routes all creation through here.
     */
    public static View.OnClickListener create(AutoAnswerSuccessQuestionViewHolder holder, OnQuestionItemClickListener listener) {
        return new AutoAnswerSuccessQuestionClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The holder receives the view so it can resolve the item behind the tap.
        holder.clickQuestion(listener, view);
    }
}
