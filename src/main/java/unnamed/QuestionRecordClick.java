/*
 * Click adapter for question record rows: create fixes the holder and listener in final fields,
 * and each click delegates to the holder's notifyItemClick with the listener and the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.question.record.QuestionRecordViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;

public final class QuestionRecordClick implements View.OnClickListener {
  private final QuestionRecordViewHolder holder;
  private final OnQuestionItemClickListener listener;

  private QuestionRecordClick(QuestionRecordViewHolder holder, OnQuestionItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(QuestionRecordViewHolder holder, OnQuestionItemClickListener listener) {
    return new QuestionRecordClick(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // It shares the question item listener type with the home rows, but calls this holder's own
    // method.
    holder.notifyItemClick(listener, view);
  }
}
