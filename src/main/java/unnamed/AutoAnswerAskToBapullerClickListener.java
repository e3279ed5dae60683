/*
 * Turns a click on the success footer's ask action into a call on the footer view holder. The
 * holder and the question-item listener are fixed at creation, so each click passes that same
 * listener and the clicked view to the holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSuccessFooterViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;


public final class AutoAnswerAskToBapullerClickListener implements View.OnClickListener
{
    private final AutoAnswerSuccessFooterViewHolder holder;
    private final OnQuestionItemClickListener listener;
    private AutoAnswerAskToBapullerClickListener(AutoAnswerSuccessFooterViewHolder holder, OnQuestionItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Hides the concrete class behind the View.OnClickListener interface; the private constructor
     * leaves this factory as the only way to build one.
     */
    public static View.OnClickListener create(AutoAnswerSuccessFooterViewHolder holder, OnQuestionItemClickListener listener) {
        return new AutoAnswerAskToBapullerClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The holder gets the view as well as the listener, so it can work out which item was
        // tapped.
        holder.clickAskToBapuller(listener, view);
    }
}
