/*
 * Turns a click into a call to the view holder's precise-reaction handler. create stores a holder
 * and a listener in a new instance. onClick then forwards that listener and the clicked view to
 * handlePreciseReactionClick, so what a precise reaction does is decided in the holder, not here.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.newbapul.view.reply.question.ReplyQuestionViewHolder;

/**
 * Click adapter that captures the view holder and listener, forwarding clicks with the tapped
 * view.
 */
public final class ReplyQuestionPreciseReactionClickListener implements View.OnClickListener {
  /**
   * Target of every click; assigned once and never swapped.
   */
  private final ReplyQuestionViewHolder viewHolder;
  /**
   * Only forwarded to the holder on each click; this class never invokes it.
   */
  private final OnReplyQuestionViewClickListener listener;

  private ReplyQuestionPreciseReactionClickListener(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    this.viewHolder = viewHolder;
    this.listener = listener;
  }

  /**
   * Each call builds a fresh adapter; it holds strong references to both arguments.
   */
  public static View.OnClickListener create(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    return new ReplyQuestionPreciseReactionClickListener(viewHolder, listener);
  }

  @Override
  public void onClick(final View view) {
    // Routes to the precise reaction click handler with the clicked view.
    viewHolder.handlePreciseReactionClick(listener, view);
  }
}
