package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSolutionReplyViewHolder;
import com.fenvonia.app.fendevo.interactor.OnReplyViewItemClickListener;


/**
 * Click adapter that routes each click to clickReplyBapuller on the holder, passing the reply
 * listener captured at creation.
 */
public final class AutoAnswerReplyClickListener implements View.OnClickListener
{
    private final AutoAnswerSolutionReplyViewHolder holder;
    private final OnReplyViewItemClickListener listener;
    private AutoAnswerReplyClickListener(AutoAnswerSolutionReplyViewHolder holder, OnReplyViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public static View.OnClickListener create(AutoAnswerSolutionReplyViewHolder holder, OnReplyViewItemClickListener listener) {
        return new AutoAnswerReplyClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.clickReplyBapuller(listener, view);
    }
}
