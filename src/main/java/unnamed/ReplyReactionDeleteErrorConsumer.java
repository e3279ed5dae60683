/*
 * Bridges an RxJava error callback to the presenter's reply-reaction delete error handler. create
 * fixes the presenter, the reply id and the reaction. accept casts the incoming value to Throwable
 * and calls onDeleteReplyReactionError with the two fixed values and that Throwable. A value that
 * is not a Throwable makes the cast throw ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that carries the reply id and the reaction fixed at creation, so the presenter
 * knows which reaction deletion failed.
 */
public final class ReplyReactionDeleteErrorConsumer implements Consumer {
  /**
   * A plain int, passed on unchecked, so zero or negative values reach the presenter as they are.
   */
  private final int replyId;

  private final CubeEnums.Reaction reaction;

  private final QuestionDetailPresenter presenter;

  private ReplyReactionDeleteErrorConsumer(QuestionDetailPresenter presenter, int replyId,
      CubeEnums.Reaction reaction) {
    this.presenter = presenter;
    this.replyId = replyId;
    this.reaction = reaction;
  }

  public static Consumer create(QuestionDetailPresenter presenter, int replyId,
      CubeEnums.Reaction reaction) {
    return new ReplyReactionDeleteErrorConsumer(presenter, replyId, reaction);
  }

  /**
   * Both values come from creation time, not from the failure, so each subscription needs its own
   * instance.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onDeleteReplyReactionError(replyId, reaction, (Throwable) arg);
  }
}
