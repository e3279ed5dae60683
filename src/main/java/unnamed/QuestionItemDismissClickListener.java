package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.QuestionViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;


/**
 * Despite the class name, each click is routed to clickQuestionItem on the holder, passing the
 * captured listener.
 */
public final class QuestionItemDismissClickListener implements View.OnClickListener
{
    private final QuestionViewHolder holder;
    private final OnQuestionItemClickListener listener;
    private QuestionItemDismissClickListener(QuestionViewHolder holder, OnQuestionItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public static View.OnClickListener create(QuestionViewHolder holder, OnQuestionItemClickListener listener) {
        return new QuestionItemDismissClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.clickQuestionItem(listener, view);
    }
}
