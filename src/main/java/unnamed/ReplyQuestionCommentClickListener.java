/*
 * Builds a click listener bound to one comment result and the reply-question click listener. On
 * click it hands both, plus the clicked view, to a static handler in the view holder. Each
 * instance captures its comment at creation, so the handler receives that comment rather than one
 * looked up at click time.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.newbapul.view.reply.question.ReplyQuestionViewHolder;

public final class ReplyQuestionCommentClickListener implements View.OnClickListener {
  private final OnReplyQuestionViewClickListener listener;
  private final ReplyCommentResult commentResult;

  private ReplyQuestionCommentClickListener(final OnReplyQuestionViewClickListener listener,
      final ReplyCommentResult commentResult) {
    this.listener = listener;
    this.commentResult = commentResult;
  }

  public static View.OnClickListener create(final OnReplyQuestionViewClickListener listener,
      final ReplyCommentResult commentResult) {
    return new ReplyQuestionCommentClickListener(listener, commentResult);
  }

  @Override
  public void onClick(final View view) {
    ReplyQuestionViewHolder.handleCommentUserProfileClick(listener, commentResult, view);
  }
}
