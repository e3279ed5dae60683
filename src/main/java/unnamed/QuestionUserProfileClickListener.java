/*
 * Adapts an Android click to QuestionViewHolder.clickProfileItem. It pairs the clicked view with
 * an OnQuestionItemClickListener fixed when create builds the adapter.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.QuestionViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;


/**
 * Click adapter that routes each click to clickProfileItem on the holder, passing the listener
 * captured at creation.
 */
public final class QuestionUserProfileClickListener implements View.OnClickListener
{
    /**
     * Target holder; each click is handed to it rather than handled here.
     */
    private final QuestionViewHolder holder;
    /**
     * Passed through unchanged on every click; the adapter never calls it directly.
     */
    private final OnQuestionItemClickListener listener;
    private QuestionUserProfileClickListener(QuestionViewHolder holder, OnQuestionItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Returns a new adapter per call; both references stay held for as long as the view keeps this
     * listener.
     */
    public static View.OnClickListener create(QuestionViewHolder holder, OnQuestionItemClickListener listener) {
        return new QuestionUserProfileClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.clickProfileItem(listener, view);
    }
}
