/*
 * Click adapter for reply record rows that passes the reply listener and the clicked view to the
 * holder on each click; create is the only entry point, since the constructor is private.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.reply.record.ReplyRecordViewHolder;
import com.fenvonia.app.fendevo.listener.reply.OnReplyItemClickListener;

public final class ReplyRecordClick implements View.OnClickListener {
  private final ReplyRecordViewHolder holder;
  private final OnReplyItemClickListener listener;

  private ReplyRecordClick(ReplyRecordViewHolder holder, OnReplyItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(ReplyRecordViewHolder holder, OnReplyItemClickListener listener) {
    return new ReplyRecordClick(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // A click on a reply row goes to the holder's onQuestionClick.
    holder.onQuestionClick(listener, view);
  }
}
