package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that carries the index fixed at creation, so the presenter learns which item's
 * reaction failed.
 */
public final class ReplyReactionPostErrorConsumer implements Consumer {
  private final int index;

  private final QuestionDetailPresenter presenter;

  private ReplyReactionPostErrorConsumer(QuestionDetailPresenter presenter, int index) {
    this.presenter = presenter;
    this.index = index;
  }

  public static Consumer create(QuestionDetailPresenter presenter, int index) {
    return new ReplyReactionPostErrorConsumer(presenter, index);
  }

  /**
   * The index is captured once when the consumer is built, so later changes to the list do not
   * change it.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onReplyReactionError(index, (Throwable) arg);
  }
}
