/*
 * Turns an RxJava error into a call to the presenter's onReplyReactionError. create stores the
 * presenter and the reply id. accept casts the incoming value to Throwable, so any other type
 * throws ClassCastException, and passes it on together with the stored id.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that carries the reply id fixed at creation, so the presenter learns which
 * reply's reaction failed.
 */
public final class ReplyReactionPostErrorConsumer implements Consumer {
  private final int replyId;

  /**
   * Held strongly for as long as the consumer lives.
   */
  private final QuestionDetailPresenter presenter;

  private ReplyReactionPostErrorConsumer(QuestionDetailPresenter presenter, int replyId) {
    this.presenter = presenter;
    this.replyId = replyId;
  }

  public static Consumer create(QuestionDetailPresenter presenter, int replyId) {
    return new ReplyReactionPostErrorConsumer(presenter, replyId);
  }

  /**
   * The reply id is captured once when the consumer is built.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onReplyReactionError(replyId, (Throwable) arg);
  }
}
