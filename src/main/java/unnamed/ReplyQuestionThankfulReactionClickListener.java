/*
 * Adapts a view click to the view holder's thankful-reaction handler. create returns a new
 * instance that stores a holder and a listener. On each click, onClick calls
 * handleThankfulReactionClick with that listener and the clicked view, leaving all reaction
 * behaviour to the holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.newbapul.view.reply.question.ReplyQuestionViewHolder;

/**
 * Click adapter binding a view holder and listener; the click is forwarded with both plus the
 * tapped view.
 */
public final class ReplyQuestionThankfulReactionClickListener implements View.OnClickListener {
  /**
   * Receives every click; fixed in the constructor and never reassigned.
   */
  private final ReplyQuestionViewHolder viewHolder;
  /**
   * Forwarded to the holder unchanged each time; this class calls none of its methods.
   */
  private final OnReplyQuestionViewClickListener listener;

  private ReplyQuestionThankfulReactionClickListener(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    this.viewHolder = viewHolder;
    this.listener = listener;
  }

  /**
   * Returns a new adapter on every call, holding strong references to both arguments.
   */
  public static View.OnClickListener create(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    return new ReplyQuestionThankfulReactionClickListener(viewHolder, listener);
  }

  @Override
  public void onClick(final View view) {
    // Routes to the thankful reaction click handler with the clicked view.
    viewHolder.handleThankfulReactionClick(listener, view);
  }
}
