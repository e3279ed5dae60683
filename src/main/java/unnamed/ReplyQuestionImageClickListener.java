/*
 * Forwards an Android click to ReplyQuestionViewHolder.handleQuestionImageClick, supplying the
 * OnReplyQuestionViewClickListener captured by create and the clicked view. The other
 * ReplyQuestion click adapters share this shape and differ only in the holder method they call.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.newbapul.view.reply.question.ReplyQuestionViewHolder;

/**
 * Click adapter that keeps the view holder and listener so the click can be routed with both.
 */
public final class ReplyQuestionImageClickListener implements View.OnClickListener {
  /**
   * The holder decides what the click does; this adapter only relays it.
   */
  private final ReplyQuestionViewHolder viewHolder;
  /**
   * Never invoked here; it is handed to the holder on each click.
   */
  private final OnReplyQuestionViewClickListener listener;

  /**
   * Private, so instances come only from create.
   */
  private ReplyQuestionImageClickListener(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    this.viewHolder = viewHolder;
    this.listener = listener;
  }

  /**
   * Each call builds a fresh adapter holding strong references to both arguments.
   */
  public static View.OnClickListener create(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    return new ReplyQuestionImageClickListener(viewHolder, listener);
  }

  @Override
  public void onClick(final View view) {
    // Routes to the question image click handler, the first of the three image handlers.
    viewHolder.handleQuestionImageClick(listener, view);
  }
}
