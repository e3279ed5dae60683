/*
 * Routes a click on a reply question's user profile to the view holder. create builds a new
 * instance storing a holder and a listener. onClick calls handleUserProfileClick with the stored
 * listener and the clicked view, so profile navigation or any other response is decided in the
 * holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.newbapul.view.reply.question.ReplyQuestionViewHolder;

/**
 * Click adapter holding the view holder and its listener, so the view holder can route the click
 * with both.
 */
public final class ReplyQuestionUserProfileClickListener implements View.OnClickListener {
  /**
   * Handles every click; assigned once in the constructor.
   */
  private final ReplyQuestionViewHolder viewHolder;
  /**
   * Only handed to the holder on each click; this class never calls it directly.
   */
  private final OnReplyQuestionViewClickListener listener;

  private ReplyQuestionUserProfileClickListener(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    this.viewHolder = viewHolder;
    this.listener = listener;
  }

  /**
   * Create a new instance per binding; the captured listener is the one in force when this is
   * created.
   */
  public static View.OnClickListener create(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    return new ReplyQuestionUserProfileClickListener(viewHolder, listener);
  }

  @Override
  public void onClick(final View view) {
    // Forwards to the user profile click handler, passing the clicked view along.
    viewHolder.handleUserProfileClick(listener, view);
  }
}
