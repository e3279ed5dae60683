/*
 * Binds one view holder and one reply listener at creation, then turns every click into a call on
 * that holder, so one instance belongs to one holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSolutionReplyViewHolder;
import com.fenvonia.app.fendevo.interactor.OnReplyViewItemClickListener;


/**
 * Click adapter that routes each click to clickReplyBapuller on the holder, passing the reply
 * listener captured at creation.
 */
public final class AutoAnswerReplyBapullerClickListener implements View.OnClickListener
{
    /**
     * Fixed for the life of the listener; if the holder is rebound to another row, clicks still go
     * to this object.
     */
    private final AutoAnswerSolutionReplyViewHolder holder;
    private final OnReplyViewItemClickListener listener;
    private AutoAnswerReplyBapullerClickListener(AutoAnswerSolutionReplyViewHolder holder, OnReplyViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * A new instance is made on every call, so sharing one between holders has to be done by the
     * caller.
     */
    public static View.OnClickListener create(AutoAnswerSolutionReplyViewHolder holder, OnReplyViewItemClickListener listener) {
        return new AutoAnswerReplyBapullerClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The holder gets the clicked view as well, so a single method can serve more than one
        // view.
        holder.clickReplyBapuller(listener, view);
    }
}
