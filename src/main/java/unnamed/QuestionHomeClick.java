/*
 * Binds a question home row's holder to a question item listener and, on each click, hands both
 * the listener and the clicked view to the holder's own click handler.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.question.home.QuestionHomeViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;

public final class QuestionHomeClick implements View.OnClickListener {
  private final QuestionHomeViewHolder holder;
  private final OnQuestionItemClickListener listener;

  private QuestionHomeClick(QuestionHomeViewHolder holder, OnQuestionItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(QuestionHomeViewHolder holder, OnQuestionItemClickListener listener) {
    return new QuestionHomeClick(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // There is no null check here; the listener goes to the holder as given.
    holder.handleQuestionItemClick(listener, view);
  }
}
