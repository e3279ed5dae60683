/*
 * Turns a view click into a more-menu click on a QuestionViewHolder: create pairs the holder with
 * an OnQuestionItemClickListener, and onClick hands both that listener and the clicked view to
 * clickMoreMenuItem.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.QuestionViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;


/**
 * Click adapter that routes each click to clickMoreMenuItem on the holder, passing the listener
 * captured at creation.
 */
public final class QuestionItemMenuClickListener implements View.OnClickListener
{
    private final QuestionViewHolder holder;
    private final OnQuestionItemClickListener listener;
    private QuestionItemMenuClickListener(QuestionViewHolder holder, OnQuestionItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public static View.OnClickListener create(QuestionViewHolder holder, OnQuestionItemClickListener listener) {
        return new QuestionItemMenuClickListener(holder, listener);
    }

    /**
     * Nothing is checked here, so a null listener given to create reaches clickMoreMenuItem as
     * null.
     */
    @Override
    public void onClick(View view) {
        holder.clickMoreMenuItem(listener, view);
    }
}
